/*
 * Checks the bundled database the app copies when it starts. One test goes from the launcher to
 * Home, then calls each query the screens use and checks row counts, order, non-empty texts and
 * that resource names stored in rows resolve to real resources. The other makes the copy fail by
 * putting a folder in its way, checks that the version preference stays 0, then clears the adapter
 * singleton so the next getInstance copies again and this time succeeds.
 */
package net.talroren.chipsopofak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.icu.text.Collator;

import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.Entities.AngelAnswer;
import net.talroren.chipsopofak.Entities.AngelQuestion;
import net.talroren.chipsopofak.Entities.Astrology;
import net.talroren.chipsopofak.Entities.CandleIcon;
import net.talroren.chipsopofak.Entities.Coffee;
import net.talroren.chipsopofak.Entities.Fal;
import net.talroren.chipsopofak.Entities.Month;
import net.talroren.chipsopofak.Entities.TarotCard;
import net.talroren.chipsopofak.Entities.Year;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest extends AppTestSupport {

    @Test
    public void startCopiesTheDatabaseAndEveryScreenQueryFindsItsRows() {
        // The splash copies the database on the way to Home; a non-empty file at the databases
        // path shows the copy was written.
        Context home = startHome();
        assertTrue(home.getDatabasePath("chipsopofak.db").length() > 0);
        DatabaseAdapter db = DatabaseAdapter.getInstance(home);

        List<Integer> types = new ArrayList<>();
        for (Fal fal : db.getAllFal()) {
            types.add(fal.getType());
            assertFalse(fal.getTitle().isEmpty());
        }
        // Types 1 to 9 in this order are the ones the pager and FalActivityTest's tag table index
        // by.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9), types);
        // The letters must hold at least three characters once spaces are taken out.
        assertTrue(db.getAbjadFal().getLetters().replace(" ", "").length() >= 3);
        // The poem text must split at blank lines into at least two parts.
        assertTrue(db.getHafezFal().getPoet().split("\n\n").length >= 2);
        assertFalse(db.getFingerPrint().getDescription().isEmpty());
        assertFalse(db.getProphetFal().getTitle().isEmpty());
        assertEquals(8, db.getCandleFal().getDescriptions().size());

        List<Coffee> coffees = db.getCoffeeFal();
        assertEquals(8, coffees.size());
        // The default locale's collator sets the expected order, so titles are checked in the
        // locale's alphabetical order rather than by char value.
        Collator localized = Collator.getInstance();
        for (int i = 1; i < coffees.size(); i++)
            assertTrue(localized.compare(coffees.get(i - 1).getTitle(), coffees.get(i).getTitle()) <= 0);

        // For each spread, getTarotFal must return exactly as many cards as the spread says it
        // holds.
        for (TarotCard spread : db.getTarotCards())
            assertEquals(spread.getCardCount(), db.getTarotFal(spread.getCardCount()).size());
        List<Integer> astrologies = new ArrayList<>();
        for (Astrology astrology : db.getAstrologyTypes())
            astrologies.add(astrology.getId());
        assertEquals(List.of(1, 2, 3, 4), astrologies);

        // The same year range the pickers use: each animal needs a nonzero year number and a
        // Chinese row with famous people.
        for (int year = 1320; year <= 1397; year++) {
            String pet = Utils.getPetOfYear(year);
            assertNotEquals(0, db.getYearNumber(pet));
            assertFalse(db.getChineseAstrology(pet).getFamous().isEmpty());
        }
        List<Year> years = db.getYears();
        assertEquals(12, years.size());
        // Day readings are keyed by the day as a string, 1 through 31.
        for (int day = 1; day <= 31; day++)
            assertFalse(db.getDayAstrology("" + day).getDescription().isEmpty());
        List<Month> months = db.getMonths();
        assertEquals(12, months.size());
        // Every one of the 12 x 12 month pairs, and the Indian reading for both genders in each
        // month, must have text; the loop below does the same for the 12 x 12 year pairs.
        for (Month a : months) {
            assertFalse(db.getIndianAstrology(true, a.getId(), home).getDescription().isEmpty());
            assertFalse(db.getIndianAstrology(false, a.getId(), home).getDescription().isEmpty());
            for (Month b : months)
                assertFalse(db.getMonthEmotionalAstrology(a.getId(), b.getId()).getDescription().isEmpty());
        }
        for (Year male : years)
            for (Year female : years)
                assertFalse(db.getYearEmotionalAstrology(male.getId(), female.getId()).getDescription().isEmpty());

        // Each question's answers must carry four different icons; a repeated icon would shrink
        // the set below four.
        for (AngelQuestion question : db.getQuestions()) {
            Set<String> icons = new HashSet<>();
            for (AngelAnswer answer : db.getAnswers(question.getId()))
                icons.add(answer.getIcon());
            assertEquals(4, icons.size());
        }
        List<CandleIcon> candles = db.getCandleIcon();
        assertEquals(18, candles.size());
        // getIdentifier returns 0 when no resource of that name and type exists, so each name
        // stored in a candle row must match a drawable, dimen or integer resource.
        for (CandleIcon candle : candles) {
            for (String drawable : new String[]{candle.getDrawableOff(), candle.getDrawableOn(), candle.getGlow()})
                assertNotEquals(0, home.getResources().getIdentifier(drawable, "drawable", home.getPackageName()));
            assertNotEquals(0, home.getResources().getIdentifier(candle.getWidth(), "dimen", home.getPackageName()));
            assertNotEquals(0, home.getResources().getIdentifier(candle.getHeight(), "dimen", home.getPackageName()));
            assertNotEquals(0, home.getResources().getIdentifier(candle.getX(), "integer", home.getPackageName()));
        }
    }

    @Test
    public void aCopyThatFailsIsNotCountedDoneAndTheNextStartCopiesAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The name is set before the first getInstance, so the blocking folder sits at the same
        // path the copy writes to.
        DatabaseAdapter.DATABASE_NAME = app.getString(R.string.db_name);
        // A folder stands where the copy is to be written.
        File inTheWay = new File(app.getDatabasePath(DatabaseAdapter.DATABASE_NAME), "in_the_way");
        // mkdirs turns the database path itself into a directory holding a child, so writing the
        // file there fails.
        inTheWay.mkdirs();
        DatabaseAdapter.getInstance(app);
        // A failed copy leaves the version at 0, so it is not counted as done.
        assertEquals(0, Utils.loadPreferencesInt(app, SharedKeys.DATABASE_VERSION));

        // The child goes first, since a directory is only deleted when empty.
        inTheWay.delete();
        inTheWay.getParentFile().delete();
        // Without clearing the singleton getInstance would hand back the adapter from the failed
        // start and never copy again.
        clearStatic(DatabaseAdapter.class, "mInstance");
        assertEquals(9, DatabaseAdapter.getInstance(app).getAllFal().size());
        assertNotEquals(0, Utils.loadPreferencesInt(app, SharedKeys.DATABASE_VERSION));
    }
}
