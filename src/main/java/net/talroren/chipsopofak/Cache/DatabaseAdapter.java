/*
 * Reads fortune and astrology content from a ready-made SQLite database that ships in the app's
 * assets, and turns its rows into entity objects. getInstance builds one shared adapter, and its
 * constructor copies the asset into the databases folder when that file is missing or the version
 * stored in preferences is lower than DATABASE_VERSION. Each query method then calls openDatabase,
 * runs one rawQuery, maps each row to an entity through its setters, and closes the cursor and the
 * connection. All query methods share the single db field. On any exception a method logs the
 * message and returns whatever it had built so far: a default object, a partly filled list, 0, or
 * a space-prefixed empty string.
 */
package net.talroren.chipsopofak.Cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.talroren.chipsopofak.Entities.Abjad;
import net.talroren.chipsopofak.Entities.AngelAnswer;
import net.talroren.chipsopofak.Entities.AngelQuestion;
import net.talroren.chipsopofak.Entities.Astrology;
import net.talroren.chipsopofak.Entities.Candle;
import net.talroren.chipsopofak.Entities.CandleIcon;
import net.talroren.chipsopofak.Entities.ChineseAstrology;
import net.talroren.chipsopofak.Entities.Coffee;
import net.talroren.chipsopofak.Entities.DayAstrology;
import net.talroren.chipsopofak.Entities.Fal;
import net.talroren.chipsopofak.Entities.FingerPrint;
import net.talroren.chipsopofak.Entities.Hafez;
import net.talroren.chipsopofak.Entities.IndianAstrology;
import net.talroren.chipsopofak.Entities.Month;
import net.talroren.chipsopofak.Entities.MonthEmotionalAstrology;
import net.talroren.chipsopofak.Entities.Prophet;
import net.talroren.chipsopofak.Entities.Tarot;
import net.talroren.chipsopofak.Entities.TarotCard;
import net.talroren.chipsopofak.Entities.Year;
import net.talroren.chipsopofak.Entities.YearEmotionalAstrology;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Utils;

/**
 * A SQLiteOpenHelper subclass whose queries open the copied database file directly by path. Table
 * and column names come from the instance fields at the end of the class.
 */
@SuppressWarnings("ALL")
public class DatabaseAdapter extends SQLiteOpenHelper {
    private static final String TAG = DatabaseAdapter.class.getSimpleName();
    /**
     * Created by the first getInstance call and never replaced afterwards, so every caller shares
     * the same db field and the same copy check.
     */
    private static DatabaseAdapter mInstance = null;
    /**
     * The connection all query methods use. openDatabase sets it, and closeDatabase closes it but
     * keeps the reference, so a later openDatabase sees isOpen() false and opens a new one.
     */
    private SQLiteDatabase db;
    /**
     * Serves as both the asset name and the device file name. The constructor passes it to super,
     * and the copy and every path are built from it, so it has to hold the name before the first
     * getInstance call.
     */
    public static String DATABASE_NAME;

    //do not change this DATABASE_VERSION
    private static int DATABASE_VERSION = 8;

    /**
     * The databases folder in the app's data directory of the device user running it, set when
     * the adapter is made. Both the asset copy and every query build their path from this
     * directory, so they always refer to the same file.
     */
    public static String DB_LOCATION;


    /**
     * Holds the application context that getInstance passes in. It is used for the preferences
     * version check and for opening the asset.
     */
    private Context mContext;

    /**
     * The first call builds the adapter from the application context rather than the caller's, so
     * the shared instance does not keep an activity alive. Later calls ignore the context
     * argument.
     */
    public static DatabaseAdapter getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseAdapter(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Runs once, from getInstance. When the stored version is 7 and DATABASE_VERSION is 8, the
     * asset is copied over the device file. When the stored version is 8 and the file exists,
     * nothing is copied.
     */
    private DatabaseAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
        // Set before the check below because both databaseExists and checkDataBase build their
        // file paths from this folder.
        DB_LOCATION = context.getApplicationInfo().dataDir + "/databases/";
        /*
         * if not database exists or the DATABASE_VERSION of app is changed,
         * overwrite system database with our database.
         * */
        if (Utils.loadPreferencesInt(mContext, SharedKeys.DATABASE_VERSION) < DATABASE_VERSION || !databaseExists()) {
            // The version is saved only after a whole copy, so a failed one is made again at the
            // next start.
            if (checkDataBase())
                Utils.savePreferencesInt(mContext, SharedKeys.DATABASE_VERSION, DATABASE_VERSION);
        }
    }

    /**
     * The early return lets a method call it even while a connection from an earlier failed call
     * is still open. The file is opened read-write by path, so it never goes through the helper's
     * own version handling.
     */
    public void openDatabase() {
        if (db != null && db.isOpen()) {
            return;
        }
        // Resolves to the same file the constructor copied, in the form
        // <dataDir>/databases/<DATABASE_NAME>.
        String dbPath = DB_LOCATION + DATABASE_NAME;
        db = SQLiteDatabase.openDatabase(dbPath,
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes without clearing the reference. openDatabase tests isOpen() for that reason, rather
     * than only testing for null.
     */
    public void closeDatabase() {
        if (db != null) {
            db.close();
        }
    }

    /**
     * Left empty because the schema and data come from the copied asset. The queries here open the
     * file through SQLiteDatabase.openDatabase, not through this helper.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * The queries here never call getWritableDatabase or getReadableDatabase, so upgrades are
     * handled by raising DATABASE_VERSION, which makes the constructor copy the asset again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * copyDataBase closes both streams after a complete copy and returns whether the copy was
     * complete. checkDataBase closes them however the copy ends.
     */
    private boolean copyDataBase(InputStream myInput,
                              OutputStream myOutput) {
        // Any read or write exception returns false, so the constructor does not save the new
        // version and the copy is tried again on the next start.
        try {
            byte[] buffer = new byte[1024];
            int length;

            // The stream is read in 1024-byte chunks until read returns -1. For example, a
            // 2500-byte asset is written as 1024, 1024 and then 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Flushes so that every buffered byte reaches the file before true is returned.
            myOutput.flush();
            myOutput.close();
            myInput.close();
            return true;

        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            return false;
        }
    }

    /**
     * Replaces the device database with the bundled asset and returns whether the copy is whole.
     * Any data written to the device copy since the last copy is lost.
     */
    private boolean checkDataBase() {

        try {


            // The databases folder may not exist yet on a fresh install, and FileOutputStream
            // cannot create a file whose parent folder is missing.
            File dir = new File(DB_LOCATION);
            if (!dir.exists()) {
                dir.mkdir();
            }
            String fileName = DB_LOCATION + DATABASE_NAME;
            File dbFile = new File(fileName);

            // Removes the old file first, so the result is exactly the bundled asset and nothing
            // from the earlier device copy remains.
            if (dbFile.exists()) {
                dbFile.delete();
            }

            // With try-with-resources, both streams are closed even when opening the asset or the
            // copy itself throws.
            try (InputStream myInput = mContext.getAssets().open(
                    DATABASE_NAME);
                 OutputStream myOutput = new FileOutputStream(fileName)) {

                // Its result becomes this method's result and decides whether the constructor
                // records the new version.
                return copyDataBase(myInput, myOutput);
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            return false;
        }

    }

    /**
     * Checks only that the file is present. A file left by an interrupted copy still counts as
     * existing, and the saved version alone then triggers another copy.
     */
    private boolean databaseExists() {
        try {
            String fileName = DB_LOCATION + DATABASE_NAME;
            File dbFile = new File(fileName);

            return dbFile.exists();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns every row of the fal table in whatever order SQLite yields, since there is no ORDER
     * BY. It returns an empty list when the table is empty or the query fails.
     */
    public ArrayList<Fal> getAllFal() {
        ArrayList<Fal> mBooks = new ArrayList<Fal>();
        try {
            mBooks.clear();
            openDatabase();
            // The table name is concatenated into the query; it is a fixed field, not caller
            // input.
            String selectQuery = "SELECT * FROM  " + TABLE_FAL;

            // Called with no selection arguments because the query has no ? placeholders.
            Cursor c = this.db.rawQuery(selectQuery, null);

            // Maps one row per pass. The column index is looked up by name on each row, so column
            // order in the asset does not matter.
            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_FAL_ID));
                String Title = c.getString(c.getColumnIndex(KEY_FAL_TITLE));
                int Type = c.getInt(c.getColumnIndex(KEY_FAL_TYPE));
                String Icon = c.getString(c.getColumnIndex(KEY_FAL_ICON));
                Fal fal = new Fal();
                fal.setId(Id);
                fal.setTitle(Title);
                fal.setType(Type);
                fal.setIcon(Icon);

                mBooks.add(fal);
            }
            // closeDatabase is reached only on success. After an exception db stays open, and the
            // next openDatabase call returns early and reuses it.
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return mBooks;
    }

    /**
     * ORDER BY RANDOM() LIMIT 1 picks one row at random, so the loop runs at most once. With an
     * empty table or a failure the caller gets a fresh Hafez whose setters were never called.
     */
    public Hafez getHafezFal() {
        Hafez fal = new Hafez();
        try {
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_HAFEZ + " ORDER BY RANDOM() LIMIT 1";

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_HAFEZ_ID));
                String Poet = c.getString(c.getColumnIndex(KEY_HAFEZ_POET));
                String Desc = c.getString(c.getColumnIndex(KEY_HAFEZ_DESCRIPTION));
                fal.setId(Id);
                fal.setPoet(Poet);
                fal.setDescription(Desc);

            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return fal;
    }

    /**
     * Uses the same random single-row pick as getHafezFal, applied to the abjad table and filling
     * the letters and description.
     */
    public Abjad getAbjadFal() {
        Abjad fal = new Abjad();
        try {
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_ABJAD + " ORDER BY RANDOM() LIMIT 1";

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_ABJAD_ID));
                String Letters = c.getString(c.getColumnIndex(KEY_ABJAD_LETTERS));
                String Desc = c.getString(c.getColumnIndex(KEY_ABJAD_DESCRIPTION));
                fal.setId(Id);
                fal.setLetters(Letters);
                fal.setDescription(Desc);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return fal;
    }

    /**
     * Returns all coffee rows sorted by title. COLLATE LOCALIZED uses Android's collator for the
     * device locale, which is installed because openDatabase is called without the
     * NO_LOCALIZED_COLLATORS flag.
     */
    public ArrayList<Coffee> getCoffeeFal() {
        ArrayList<Coffee> mBooks = new ArrayList<Coffee>();
        try {
            mBooks.clear();
            openDatabase();
            // The spaces around the concatenated names keep the keywords apart. Removing them
            // would produce invalid SQL.
            String selectQuery = "SELECT * FROM  " + TABLE_COFFEE + "  ORDER BY "
                    + KEY_COFFEE_TITLE + " COLLATE LOCALIZED ASC ";

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_COFFEE_ID));
                String Title = c.getString(c.getColumnIndex(KEY_COFFEE_TITLE));
                String Desc = c.getString(c.getColumnIndex(KEY_COFFEE_DESCRIPTION));
                String Icon = c.getString(c.getColumnIndex(KEY_COFFEE_ICON));
                Coffee fal = new Coffee();
                fal.setId(Id);
                fal.setTitle(Title);
                fal.setDescription(Desc);
                fal.setIcon(Icon);

                mBooks.add(fal);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return mBooks;
    }

    /**
     * Returns up to limitNumber distinct rows in random order. For example, 3 returns three
     * different cards, 0 returns an empty list, and a value above the row count returns every row
     * shuffled. A negative value means no limit to SQLite, so every row is returned.
     */
    public ArrayList<Tarot> getTarotFal(int limitNumber) {
        ArrayList<Tarot> mBooks = new ArrayList<Tarot>();
        try {
            mBooks.clear();
            openDatabase();
            // limitNumber is an int, so concatenating it can only add digits or a minus sign to
            // the query.
            String selectQuery = "SELECT * FROM  " + TABLE_TAROT + " ORDER BY RANDOM() LIMIT " + limitNumber;

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_TAROT_ID));
                String Icon = c.getString(c.getColumnIndex(KEY_TAROT_ICON));
                String Desc = c.getString(c.getColumnIndex(KEY_TAROT_DESCRIPTION));
                String Title = c.getString(c.getColumnIndex(KEY_TAROT_TITLE));
                Tarot fal = new Tarot();
                fal.setId(Id);
                fal.setIcon(Icon);
                fal.setDescription(Desc);
                fal.setTitle(Title);

                mBooks.add(fal);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return mBooks;
    }

    /**
     * Finds the row whose day_number equals dayNum, with the value bound through ? rather than
     * concatenated. If several rows match, each pass overwrites the same object, so the last row
     * wins. With no match the object is returned unset.
     */
    public DayAstrology getDayAstrology(String dayNum) {
        DayAstrology fal = new DayAstrology();
        try {
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_DAY_ASTROLOGY + " WHERE " + KEY_DAY_ASTROLOGY_DAY_NUMBER + "=?";

            Cursor c = this.db.rawQuery(selectQuery, new String[]{dayNum}, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_DAY_ASTROLOGY_ID));
                String dayNumber = c.getString(c.getColumnIndex(KEY_DAY_ASTROLOGY_DAY_NUMBER));
                String desc = c.getString(c.getColumnIndex(KEY_DAY_ASTROLOGY_DESCRIPTION));
                fal.setId(Id);
                fal.setDayNumber(dayNumber);
                fal.setDescription(desc);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return fal;
    }

    /**
     * The gender text comes from string resources, so it matches only when the database stores
     * exactly that resource text. For example, male true with monthId 3 selects month_id "3" with
     * the male string. The context parameter, not the field, supplies the strings.
     */
    public IndianAstrology getIndianAstrology(boolean male, int monthId, Context mContext) {
        IndianAstrology fal = new IndianAstrology();
        String gender;
        if (male) gender = mContext.getString(R.string.male);
        else gender = mContext.getString(R.string.female);
        try {
            openDatabase();
            // Values are placed inside double quotes. Because no column carries those names,
            // SQLite reads them as string literals. When several rows match, the last one read
            // fills the returned object.
            String selectQuery = "SELECT * FROM " + TABLE_INDIAN_ASTROLOGY + " WHERE "
                    + KEY_INDIAN_ASTROLOGY_MONTH_ID + "=\"" + monthId + "\" AND "
                    + KEY_INDIAN_ASTROLOGY_GENDER + "=\"" + gender + "\"";
            Cursor c = this.db.rawQuery(selectQuery, null, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_INDIAN_ASTROLOGY_ID));
                String maleFemale = c.getString(c.getColumnIndex(KEY_INDIAN_ASTROLOGY_GENDER));
                int month = c.getInt(c.getColumnIndex(KEY_INDIAN_ASTROLOGY_MONTH_ID));
                String desc = c.getString(c.getColumnIndex(KEY_INDIAN_ASTROLOGY_DESCRIPTION));
                fal.setId(Id);
                fal.setGender(maleFemale);
                fal.setMonthId(month);
                fal.setDescription(desc);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return fal;
    }

    /**
     * Looks up one animal by bound parameter and copies all thirteen columns into a single object.
     * When the animal is absent, the returned object has none of them set.
     */
    public ChineseAstrology getChineseAstrology(String pet) {
        ChineseAstrology fal = new ChineseAstrology();
        try {
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_CHINESE_ASTROLOGY + " WHERE " + KEY_CHINESE_ASTROLOGY_ANIMAL + "=?";

            Cursor c = this.db.rawQuery(selectQuery, new String[]{pet}, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_ID));
                String animal = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_ANIMAL));
                String desc = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_DESCRIPTION));
                String color = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_COLOR));
                String flower = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_FLOWER));
                String tree = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_TREE));
                String fragrance = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_FRAGRANCE));
                String spice = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_SPICE));
                String jewelry = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_JEWELRY));
                String metal = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_METAL));
                String music = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_MUSIC));
                String famous = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_FAMOUS));
                String job = c.getString(c.getColumnIndex(KEY_CHINESE_ASTROLOGY_JOB));
                fal.setId(Id);
                fal.setAnimal(animal);
                fal.setDescription(desc);
                fal.setColor(color);
                fal.setFlower(flower);
                fal.setTree(tree);
                fal.setFragrance(fragrance);
                fal.setSpice(spice);
                fal.setJewelry(jewelry);
                fal.setMetal(metal);
                fal.setMusic(music);
                fal.setFamous(famous);
                fal.setJob(job);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return fal;
    }

    /**
     * The pair is stored as one "a,b" text value, so both orders are tried and the pair matches
     * whichever way the months are passed. For example, 2 and 5 search for "2,5" or "5,2", and 4
     * and 4 give "4,4" twice.
     */
    public MonthEmotionalAstrology getMonthEmotionalAstrology(int monthId1, int monthId2) {
        MonthEmotionalAstrology fal = new MonthEmotionalAstrology();
        try {
            openDatabase();
            // No spaces are added around the comma. The stored value must have the same form for
            // the equality test to match.
            String monthIds1 = monthId1 + "," + monthId2;
            String monthIds2 = monthId2 + "," + monthId1;
            String selectQuery = "SELECT * FROM  " + TABLE_MONTH_EMOTIONAL_ASTROLOGY + " WHERE "
                    + KEY_MONTH_EMOTIONAL_ASTROLOGY_MONTH_ID + "=\"" + monthIds1 + "\" OR "
                    + KEY_MONTH_EMOTIONAL_ASTROLOGY_MONTH_ID + "=\"" + monthIds2 + "\"";

            Cursor c = this.db.rawQuery(selectQuery, null, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_MONTH_EMOTIONAL_ASTROLOGY_Id));
                String ids = c.getString(c.getColumnIndex(KEY_MONTH_EMOTIONAL_ASTROLOGY_MONTH_ID));
                String desc = c.getString(c.getColumnIndex(KEY_MONTH_EMOTIONAL_ASTROLOGY_DESCRIPTION));
                fal.setId(Id);
                fal.setMonthId(ids);
                fal.setDescription(desc);

            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return fal;
    }

    /**
     * Matches one exact male and female year pair and returns a single object. If more than one
     * row matches, the last row read is the one returned.
     */
    public YearEmotionalAstrology getYearEmotionalAstrology(int maleYear, int femaleYear) {
        YearEmotionalAstrology fal = new YearEmotionalAstrology();
        try {
            openDatabase();

            String selectQuery = "SELECT * FROM " + TABLE_YEAR_EMOTIONAL_ASTROLOGY + " WHERE "
                    + KEY_YEAR_EMOTIONAL_ASTROLOGY_FEMALE_YEAR + "=\"" + femaleYear + "\" AND "
                    + KEY_YEAR_EMOTIONAL_ASTROLOGY_MALE_YEAR + "=\"" + maleYear + "\"";

            Cursor c = this.db.rawQuery(selectQuery, null, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_YEAR_EMOTIONAL_ASTROLOGY_ID));
                int male_year = c.getInt(c.getColumnIndex(KEY_YEAR_EMOTIONAL_ASTROLOGY_MALE_YEAR));
                int female_year = c.getInt(c.getColumnIndex(KEY_YEAR_EMOTIONAL_ASTROLOGY_FEMALE_YEAR));
                String desc = c.getString(c.getColumnIndex(KEY_YEAR_EMOTIONAL_ASTROLOGY_DESCRIPTION));
                fal.setId(Id);
                fal.setFemale_year(female_year);
                fal.setMale_year(male_year);
                fal.setDescription(desc);

            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return fal;
    }

    /**
     * Runs the same query as getYearEmotionalAstrology but keeps every matching row. The list is
     * empty when no row matches.
     */
    public ArrayList<YearEmotionalAstrology> getYearEmotionalAstrologies(int maleYear, int femaleYear) {
        ArrayList<YearEmotionalAstrology> fals = new ArrayList<>();
        try {
            openDatabase();

            String selectQuery = "SELECT * FROM " + TABLE_YEAR_EMOTIONAL_ASTROLOGY + " WHERE "
                    + KEY_YEAR_EMOTIONAL_ASTROLOGY_FEMALE_YEAR + "=\"" + femaleYear + "\" AND "
                    + KEY_YEAR_EMOTIONAL_ASTROLOGY_MALE_YEAR + "=\"" + maleYear + "\"";

            Cursor c = this.db.rawQuery(selectQuery, null, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_YEAR_EMOTIONAL_ASTROLOGY_ID));
                int male_year = c.getInt(c.getColumnIndex(KEY_YEAR_EMOTIONAL_ASTROLOGY_MALE_YEAR));
                int female_year = c.getInt(c.getColumnIndex(KEY_YEAR_EMOTIONAL_ASTROLOGY_FEMALE_YEAR));
                String desc = c.getString(c.getColumnIndex(KEY_YEAR_EMOTIONAL_ASTROLOGY_DESCRIPTION));
                YearEmotionalAstrology fal = new YearEmotionalAstrology();
                fal.setId(Id);
                fal.setFemale_year(female_year);
                fal.setMale_year(male_year);
                fal.setDescription(desc);
                fals.add(fal);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return fals;
    }

    /**
     * Returns every tarot card row, including card_count, which is read as an integer.
     */
    public ArrayList<TarotCard> getTarotCards() {
        ArrayList<TarotCard> mBooks = new ArrayList<TarotCard>();
        try {
            mBooks.clear();
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_TAROT_CARD;

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_TAROT_CARD_ID));
                String name = c.getString(c.getColumnIndex(KEY_TAROT_CARD_NAME));
                String icon = c.getString(c.getColumnIndex(KEY_TAROT_CARD_ICON));
                int tarotCount = c.getInt(c.getColumnIndex(KEY_TAROT_CARD_COUNT));
                TarotCard fal = new TarotCard();
                fal.setId(Id);
                fal.setName(name);
                fal.setIcon(icon);
                fal.setCardCount(tarotCount);

                mBooks.add(fal);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return mBooks;
    }

    /**
     * Returns all astrology type rows with their id, name and icon, in table order.
     */
    public ArrayList<Astrology> getAstrologyTypes() {
        ArrayList<Astrology> types = new ArrayList<>();
        try {
            types.clear();
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_ASTROLOGY;

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_ASTROLOGY_ID));
                String name = c.getString(c.getColumnIndex(KEY_ASTROLOGY_NAME));
                String icon = c.getString(c.getColumnIndex(KEY_ASTROLOGY_ICON));
                Astrology type = new Astrology();
                type.setId(Id);
                type.setName(name);
                type.setIcon(icon);

                types.add(type);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return types;
    }

    /**
     * Maps an animal name to its row id in the year table. It returns 0 when the name is absent or
     * the query fails, and the last matching id when the name repeats.
     */
    public int getYearNumber(String pet) {
        int yearNum = 0;
        try {
            openDatabase();
            String selectQuery = "SELECT " + KEY_YEAR_ID + " FROM  " + TABLE_YEAR + " WHERE " + KEY_YEAR_ANIMAL + "=?";

            Cursor c = this.db.rawQuery(selectQuery, new String[]{pet}, null);

            // The loop keeps overwriting yearNum, so it holds the id from the final matching row.
            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_YEAR_ID));
                yearNum = Id;
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return yearNum;
    }

    /**
     * Reverses getYearNumber by reading the animal stored for the given id. The id is converted to
     * text so it can be bound as a ? argument.
     */
    public String getPet(int yearNumber) {
        String pet = "";
        try {
            openDatabase();
            String selectQuery = "SELECT " + KEY_YEAR_ANIMAL + " FROM  " + TABLE_YEAR + " WHERE " + KEY_YEAR_ID + "=?";

            Cursor c = this.db.rawQuery(selectQuery, new String[]{String.valueOf(yearNumber)}, null);

            while (c.moveToNext()) {
                pet = c.getString(c.getColumnIndex(KEY_YEAR_ANIMAL));
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        // A space is always prefixed. For example, id 5 yields " " followed by the animal, and a
        // missing id yields just " ".
        return " " + pet;
    }

    /**
     * Reads the month name for an id, using the same bound-parameter pattern as getPet.
     */
    public String getMonthFromNum(int num) {
        String month = "";
        try {
            openDatabase();
            String selectQuery = "SELECT " + KEY_MONTH_NAME + " FROM  " + TABLE_MONTH + " WHERE " + KEY_MONTH_ID + "=?";

            Cursor c = this.db.rawQuery(selectQuery, new String[]{String.valueOf(num)}, null);

            while (c.moveToNext()) {
                month = c.getString(c.getColumnIndex(KEY_MONTH_NAME));
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        // Always prefixed with a space, so a missing month returns " " rather than an empty
        // string.
        return " " + month;
    }

    /**
     * Returns all month rows with their id, name and icon.
     */
    public ArrayList<Month> getMonths() {
        ArrayList<Month> months = new ArrayList<>();
        try {
            months.clear();
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_MONTH;

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_MONTH_ID));
                String name = c.getString(c.getColumnIndex(KEY_MONTH_NAME));
                String icon = c.getString(c.getColumnIndex(KEY_MONTH_ICON));
                Month month = new Month();
                month.setId(Id);
                month.setIcon(icon);
                month.setName(name);
                months.add(month);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return months;
    }

    /**
     * Returns all year rows with their id, animal and icon. The ids are the values that
     * getYearNumber and getPet map between.
     */
    public ArrayList<Year> getYears() {
        ArrayList<Year> years = new ArrayList<>();
        try {
            years.clear();
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_YEAR;

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_YEAR_ID));
                String animal = c.getString(c.getColumnIndex(KEY_YEAR_ANIMAL));
                String icon = c.getString(c.getColumnIndex(KEY_YEAR_ICON));
                Year year = new Year();
                year.setId(Id);
                year.setIcon(icon);
                year.setAnimal(animal);
                years.add(year);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return years;
    }

    /**
     * Picks one random row. An empty table or a failure leaves the returned object unset.
     */
    public FingerPrint getFingerPrint() {
        FingerPrint fingerPrint = new FingerPrint();
        try {
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_FINGER_PRINT + " ORDER BY RANDOM() LIMIT 1";

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_FINGER_PRINT_ID));
                String desc = c.getString(c.getColumnIndex(KEY_FINGER_PRINT_DESCRIPTION));

                fingerPrint.setId(Id);
                fingerPrint.setDescription(desc);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return fingerPrint;
    }

    /**
     * Returns every angel question. The id of each question is what getAnswers takes to filter its
     * answers.
     */
    public ArrayList<AngelQuestion> getQuestions() {
        ArrayList<AngelQuestion> angelQuestions = new ArrayList<>();
        try {
            angelQuestions.clear();
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_ANGEL_Q;

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_ANGEL_Q_ID));
                String name = c.getString(c.getColumnIndex(KEY_ANGEL_Q_QUESTION));

                AngelQuestion question = new AngelQuestion();
                question.setId(Id);
                question.setQuestion(name);

                angelQuestions.add(question);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return angelQuestions;
    }

    /**
     * Returns at most four answers for the question, one per distinct icon, chosen at random and
     * then sorted by icon. For example, answers spread over six icons give four random icons in
     * ascending order, and fewer than four icons give all of them.
     */
    public ArrayList<AngelAnswer> getAnswers(int questionId) {
        ArrayList<AngelAnswer> answers = new ArrayList<>();
        try {
            answers.clear();
            openDatabase();
            // GROUP BY without an aggregate keeps one row per icon, and SQLite picks which row of
            // each group. The subquery is aliased with the answer table's name so the outer ORDER
            // BY can sort its columns.
            String selectQuery = "SELECT * FROM  (" + "SELECT * FROM  " + TABLE_ANGEL_A
                    + " WHERE " + KEY_ANGEL_A_QUESTION_ID + "=? GROUP BY " + KEY_ANGEL_A_ICON + " ORDER BY RANDOM() LIMIT 4)"
                    + TABLE_ANGEL_A
                    + " ORDER BY " + KEY_ANGEL_A_ICON + " ASC";

            // questionId is turned into text so it can be bound to the single ? placeholder.
            Cursor c = this.db.rawQuery(selectQuery, new String[]{questionId + ""}, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_ANGEL_A_ID));
                String answer = c.getString(c.getColumnIndex(KEY_ANGEL_A_ANSWER));
                String icon = c.getString(c.getColumnIndex(KEY_ANGEL_A_ICON));
                String title = c.getString(c.getColumnIndex(KEY_ANGEL_A_TITLE));

                AngelAnswer answer1 = new AngelAnswer();
                answer1.setId(Id);
                answer1.setAnswer(answer);
                answer1.setIcon(icon);
                answer1.setTitle(title);

                answers.add(answer1);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return answers;
    }

    /**
     * Returns every candle icon row and copies its drawable names, size, position, glow and name
     * into CandleIcon objects.
     */
    public ArrayList<CandleIcon> getCandleIcon() {
        ArrayList<CandleIcon> candleIcons = new ArrayList<>();
        try {
            candleIcons.clear();
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_CANDLE_ICON;

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_CANDLE_ICON_ID));
                String dOff = c.getString(c.getColumnIndex(KEY_CANDLE_ICON_DRAWABLE_OFF));
                String dOn = c.getString(c.getColumnIndex(KEY_CANDLE_ICON_DRAWABLE_ON));
                // Width, height and x are read as text, while y and yGlow are read as integers.
                // The setters receive those same types.
                String w = c.getString(c.getColumnIndex(KEY_CANDLE_ICON_WIDTH));
                String h = c.getString(c.getColumnIndex(KEY_CANDLE_ICON_HEIGHT));
                String x = c.getString(c.getColumnIndex(KEY_CANDLE_ICON_X));
                int y = c.getInt(c.getColumnIndex(KEY_CANDLE_ICON_Y));
                String glow = c.getString(c.getColumnIndex(KEY_CANDLE_ICON_GLOW));
                int yGlow = c.getInt(c.getColumnIndex(KEY_CANDLE_ICON_YGLOW));
                String name = c.getString(c.getColumnIndex(KEY_CANDLE_NAME));

                CandleIcon candleIcon = new CandleIcon();
                candleIcon.setId(Id);
                candleIcon.setDrawableOff(dOff);
                candleIcon.setDrawableOn(dOn);
                candleIcon.setWidth(w);
                candleIcon.setHeight(h);
                candleIcon.setX(x);
                candleIcon.setY(y);
                candleIcon.setGlow(glow);
                candleIcon.setyGlow(yGlow);
                candleIcon.setName(name);

                candleIcons.add(candleIcon);
            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return candleIcons;
    }

    /**
     * Picks one random candle row and gathers its eight description columns into a single list.
     */
    public Candle getCandleFal() {
        Candle fal = new Candle();
        // Created once outside the loop. It holds only one row's eight texts because LIMIT 1 makes
        // the loop run at most once.
        ArrayList<String> s = new ArrayList<>();
        try {
            s.clear();
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_CANDLE + " ORDER BY RANDOM() LIMIT 1";

            Cursor c = this.db.rawQuery(selectQuery, null);

            // The order desc1 to desc8 is the order of the list the caller receives.
            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_CANDLE_ID));
                String desc1 = c.getString(c.getColumnIndex(KEY_CANDLE_DESCRIPTION1));
                String desc2 = c.getString(c.getColumnIndex(KEY_CANDLE_DESCRIPTION2));
                String desc3 = c.getString(c.getColumnIndex(KEY_CANDLE_DESCRIPTION3));
                String desc4 = c.getString(c.getColumnIndex(KEY_CANDLE_DESCRIPTION4));
                String desc5 = c.getString(c.getColumnIndex(KEY_CANDLE_DESCRIPTION5));
                String desc6 = c.getString(c.getColumnIndex(KEY_CANDLE_DESCRIPTION6));
                String desc7 = c.getString(c.getColumnIndex(KEY_CANDLE_DESCRIPTION7));
                String desc8 = c.getString(c.getColumnIndex(KEY_CANDLE_DESCRIPTION8));

                fal.setId(Id);
                s.add(desc1);
                s.add(desc2);
                s.add(desc3);
                s.add(desc4);
                s.add(desc5);
                s.add(desc6);
                s.add(desc7);
                s.add(desc8);

                // Skipped when the table is empty, so descriptions are then never set on the
                // returned object.
                fal.setDescriptions(s);


            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return fal;
    }

    /**
     * Picks one random prophet row and copies its id, title and description.
     */
    public Prophet getProphetFal() {
        Prophet fal = new Prophet();
        try {
            openDatabase();
            String selectQuery = "SELECT * FROM  " + TABLE_PROPHET + " ORDER BY RANDOM() LIMIT 1";

            Cursor c = this.db.rawQuery(selectQuery, null);

            while (c.moveToNext()) {
                int Id = c.getInt(c.getColumnIndex(KEY_PROPHET_ID));
                String title = c.getString(c.getColumnIndex(KEY_PROPHET_TITLE));
                String desc = c.getString(c.getColumnIndex(KEY_PROPHET_DESCRIPTION));
                fal.setId(Id);
                fal.setTitle(title);
                fal.setDescription(desc);

            }
            c.close();
            closeDatabase();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return fal;
    }

    /**
     * These table and column names must match the bundled asset's schema. A name that does not
     * match makes the query or the column lookup throw, and the calling method then logs the error
     * and returns its empty or partly filled result.
     */
    String TABLE_FAL = "tbl_Fal";
    String KEY_FAL_ID = "id";
    String KEY_FAL_TITLE = "title";
    String KEY_FAL_TYPE = "type";
    String KEY_FAL_ICON = "icon";

    String TABLE_ABJAD = "tbl_Abjad";
    String KEY_ABJAD_ID = "id";
    String KEY_ABJAD_LETTERS = "letters";
    String KEY_ABJAD_DESCRIPTION = "description";

    String TABLE_COFFEE = "tbl_Coffee";
    String KEY_COFFEE_ID = "id";
    String KEY_COFFEE_TITLE = "title";
    String KEY_COFFEE_DESCRIPTION = "description";
    String KEY_COFFEE_ICON = "icon";

    String TABLE_HAFEZ = "tbl_Hafez";
    String KEY_HAFEZ_ID = "id";
    String KEY_HAFEZ_POET = "poet";
    String KEY_HAFEZ_DESCRIPTION = "description";

    String TABLE_TAROT = "tbl_tarot";
    String KEY_TAROT_ID = "id";
    String KEY_TAROT_ICON = "icon";
    String KEY_TAROT_DESCRIPTION = "description";
    String KEY_TAROT_TITLE = "title";

    String TABLE_DAY_ASTROLOGY = "tbl_DayAstrology";
    String KEY_DAY_ASTROLOGY_ID = "id";
    String KEY_DAY_ASTROLOGY_DAY_NUMBER = "day_number";
    String KEY_DAY_ASTROLOGY_DESCRIPTION = "description";

    String TABLE_TAROT_CARD = "tbl_TarotCard";
    String KEY_TAROT_CARD_ID = "id";
    String KEY_TAROT_CARD_NAME = "name";
    String KEY_TAROT_CARD_ICON = "icon";
    String KEY_TAROT_CARD_COUNT = "card_count";

    String TABLE_ASTROLOGY = "tbl_Astrology";
    String KEY_ASTROLOGY_ID = "id";
    String KEY_ASTROLOGY_NAME = "name";
    String KEY_ASTROLOGY_ICON = "icon";

    /**
     * Rows are keyed by month_id together with gender, and getIndianAstrology matches both as
     * quoted text.
     */
    String TABLE_INDIAN_ASTROLOGY = "tbl_IndianAstrology";
    String KEY_INDIAN_ASTROLOGY_ID = "id";
    String KEY_INDIAN_ASTROLOGY_MONTH_ID = "month_id";
    String KEY_INDIAN_ASTROLOGY_GENDER = "gender";
    String KEY_INDIAN_ASTROLOGY_DESCRIPTION = "description";

    String TABLE_CHINESE_ASTROLOGY = "tbl_ChineseAstrology";
    String KEY_CHINESE_ASTROLOGY_ID = "id";
    String KEY_CHINESE_ASTROLOGY_ANIMAL = "animal";
    String KEY_CHINESE_ASTROLOGY_DESCRIPTION = "description";
    String KEY_CHINESE_ASTROLOGY_COLOR = "color";
    String KEY_CHINESE_ASTROLOGY_FLOWER = "flower";
    String KEY_CHINESE_ASTROLOGY_TREE = "tree";
    String KEY_CHINESE_ASTROLOGY_FRAGRANCE = "fragrance";
    String KEY_CHINESE_ASTROLOGY_SPICE = "spice";
    String KEY_CHINESE_ASTROLOGY_JEWELRY = "jewelry";
    String KEY_CHINESE_ASTROLOGY_METAL = "metal";
    String KEY_CHINESE_ASTROLOGY_MUSIC = "music";
    String KEY_CHINESE_ASTROLOGY_FAMOUS = "famous";
    String KEY_CHINESE_ASTROLOGY_JOB = "job";

    /**
     * month_id holds a comma-joined month pair such as "2,5", not a single number.
     */
    String TABLE_MONTH_EMOTIONAL_ASTROLOGY = "tbl_MonthEmotionalAstrology";
    String KEY_MONTH_EMOTIONAL_ASTROLOGY_Id = "id";
    String KEY_MONTH_EMOTIONAL_ASTROLOGY_MONTH_ID = "month_id";
    String KEY_MONTH_EMOTIONAL_ASTROLOGY_DESCRIPTION = "description";

    /**
     * Each row pairs one male year with one female year. Both getYearEmotionalAstrology and
     * getYearEmotionalAstrologies query by that pair.
     */
    String TABLE_YEAR_EMOTIONAL_ASTROLOGY = "tbl_YearEmotionalAstrology";
    String KEY_YEAR_EMOTIONAL_ASTROLOGY_ID = "id";
    String KEY_YEAR_EMOTIONAL_ASTROLOGY_FEMALE_YEAR = "female_year";
    String KEY_YEAR_EMOTIONAL_ASTROLOGY_MALE_YEAR = "male_year";
    String KEY_YEAR_EMOTIONAL_ASTROLOGY_DESCRIPTION = "description";

    /**
     * The id doubles as the year number that getYearNumber returns and getPet accepts.
     */
    String TABLE_YEAR = "tbl_Year";
    String KEY_YEAR_ID = "id";
    String KEY_YEAR_ANIMAL = "animal";
    String KEY_YEAR_ICON = "icon";

    /**
     * The id is the number getMonthFromNum looks up.
     */
    String TABLE_MONTH = "tbl_month";
    String KEY_MONTH_ID = "id";
    String KEY_MONTH_NAME = "name";
    String KEY_MONTH_ICON = "icon";

    String TABLE_FINGER_PRINT = "tbl_FingerPrint";
    String KEY_FINGER_PRINT_ID = "id";
    String KEY_FINGER_PRINT_DESCRIPTION = "description";

    String TABLE_ANGEL_Q = "tbl_AngelQuestion";
    String KEY_ANGEL_Q_ID = "id";
    String KEY_ANGEL_Q_QUESTION = "question";

    /**
     * questionId links an answer to an id in the angel question table, and icon is the key that
     * getAnswers groups and sorts on.
     */
    String TABLE_ANGEL_A = "tbl_AngelAnswer";
    String KEY_ANGEL_A_ID = "id";
    String KEY_ANGEL_A_ANSWER = "answer";
    String KEY_ANGEL_A_ICON = "icon";
    String KEY_ANGEL_A_QUESTION_ID = "questionId";
    String KEY_ANGEL_A_TITLE = "title";

    /**
     * Position and size columns have mixed types, matching the reads in getCandleIcon.
     */
    String TABLE_CANDLE_ICON = "tbl_CandleIcon";
    String KEY_CANDLE_ICON_ID = "id";
    String KEY_CANDLE_ICON_DRAWABLE_OFF = "drawableOff";
    String KEY_CANDLE_ICON_DRAWABLE_ON = "drawableOn";
    String KEY_CANDLE_ICON_WIDTH = "width";
    String KEY_CANDLE_ICON_HEIGHT = "height";
    String KEY_CANDLE_ICON_X = "x";
    String KEY_CANDLE_ICON_Y = "y";
    String KEY_CANDLE_ICON_GLOW = "glow";
    String KEY_CANDLE_ICON_YGLOW = "yGlow";
    String KEY_CANDLE_NAME = "name";

    /**
     * Each row carries eight description columns, which getCandleFal reads in order into one list.
     */
    String TABLE_CANDLE = "tbl_Candle";
    String KEY_CANDLE_ID = "id";
    String KEY_CANDLE_DESCRIPTION1 = "desc1";
    String KEY_CANDLE_DESCRIPTION2 = "desc2";
    String KEY_CANDLE_DESCRIPTION3 = "desc3";
    String KEY_CANDLE_DESCRIPTION4 = "desc4";
    String KEY_CANDLE_DESCRIPTION5 = "desc5";
    String KEY_CANDLE_DESCRIPTION6 = "desc6";
    String KEY_CANDLE_DESCRIPTION7 = "desc7";
    String KEY_CANDLE_DESCRIPTION8 = "desc8";

    String TABLE_PROPHET = "tbl_Prophet";
    String KEY_PROPHET_ID = "id";
    String KEY_PROPHET_TITLE = "title";
    String KEY_PROPHET_DESCRIPTION = "description";
}
