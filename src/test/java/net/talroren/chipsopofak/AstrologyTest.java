/*
 * Drives the astrology fal end to end: each test goes from Home into the astrology screen, taps
 * one of its four kinds, sets number pickers or taps list items, presses a result button and
 * compares the shown texts with the rows the database adapter returns for the same inputs. Frames
 * are paused, so the layout helper measures and lays out the window by hand before anything that
 * looks up view holders or reads alpha. Back presses then step out one layer at a time, each time
 * checking which layout is visible again. The last test checks the year-to-animal mapping in Utils
 * on its own.
 */
package net.talroren.chipsopofak;

import static net.talroren.chipsopofak.SimpleFalsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashSet;
import java.util.Set;

/**
 * The screen size is fixed in dp, so which list positions get laid out and bound does not depend
 * on the runner's default device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class AstrologyTest extends AppTestSupport {
    /**
     * Both fields are set by open, so every test calls open before touching them.
     */
    private FalActivity fal;
    private DatabaseAdapter db;

    @Before
    public void pauseFrames() {
        // The animal label pulses for ever; frames then only come at the clock's pace.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Kinds count from 1: the tap goes to adapter position id - 1, and the name check reads the
     * same index of DataStore.mAstrologies, so the list's order must match that store.
     */
    private void open(int id) {
        fal = openFal(Statistics.TYPE_ASTROLOGY);
        db = DatabaseAdapter.getInstance(fal);
        RecyclerView kinds = fal.findViewById(R.id.mRecycler_astrology);
        assertEquals(4, kinds.getAdapter().getItemCount());
        kinds.findViewHolderForAdapterPosition(id - 1).itemView.performClick();
        // Idling runs the click's posted work; the manual layout then places the views it made
        // visible, which no frame would do while frames are paused.
        idle(100);
        layout();
        assertEquals(DataStore.mAstrologies.get(id - 1).getName(), text(fal, R.id.mName1));
    }

    /**
     * setValue by itself fires no value-change callback, so the two scroll states are reported in
     * the order a finger's drag would end them, touch scroll first and idle last.
     */
    private static void drag(NumberPicker picker, int value) {
        picker.setValue(value);
        ReflectionHelpers.callInstanceMethod(picker, "onScrollStateChange",
                ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
        ReflectionHelpers.callInstanceMethod(picker, "onScrollStateChange",
                ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE));
    }

    /** With frames paused, the screen is laid out here, as a frame would. */
    private void layout() {
        // Measures with EXACTLY at the window's current size and lays out from the origin, so the
        // size stays the same and lists bind the holders for what is now in view.
        View decor = fal.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    /**
     * Reads the icon alpha of one year in the years list after a fresh layout; 1.0 marks the
     * highlighted animal and 0.5 a dimmed one.
     */
    private float yearAlpha(int position) {
        layout();
        RecyclerView years = fal.findViewById(R.id.mRecycler_chinese);
        return years.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mIcon).getAlpha();
    }

    /**
     * Each back press is expected to leave one layer, showing the given layout again.
     */
    private void back(int shownLayout) {
        fal.onBackPressed();
        idle(100);
        assertEquals(View.VISIBLE, fal.findViewById(shownLayout).getVisibility());
    }

    @Test
    public void chineseFollowsThePickedYearToItsAnimalsReading() throws InterruptedException {
        // At the picker's starting year position 8 is highlighted; dragging to 1372 moves the
        // highlight one place to 9, so one year later is one animal further on.
        open(Statistics.CHINESE_ASTROLOGY);
        String partner = fal.getString(R.string.partner_animal);
        assertEquals(partner + " میمون", text(fal, R.id.mText_animal));
        assertEquals(1.0f, yearAlpha(8), 0);
        assertEquals(0.5f, yearAlpha(9), 0);

        drag(fal.findViewById(R.id.mNumpicker_chinese), 1372);
        assertEquals(partner + " خروس", text(fal, R.id.mText_animal));
        assertEquals(0.5f, yearAlpha(8), 0);
        assertEquals(1.0f, yearAlpha(9), 0);

        // Tapping the animal label opens the result with its eight cards; the first card's
        // description carries the animal's colour from the same database row.
        fal.findViewById(R.id.mLayout_text_animal).performClick();
        // The first card is in view and its neighbour already bound: no way back yet.
        layout();
        RecyclerView cards = fal.findViewById(R.id.mRecycler_chinese_card);
        assertNotNull(cards.findViewHolderForAdapterPosition(1));
        assertEquals(View.INVISIBLE, fal.findViewById(R.id.mArrow_prev).getVisibility());
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mArrow_next).getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_result_chinese).getVisibility());
        assertEquals(fal.getString(R.string.chinese_title) + " خروس", text(fal, R.id.mTitle_result_chinese));
        assertTrue(text(fal, R.id.mDescription_result1_chinese).contains(db.getChineseAstrology("خروس").getFamous()));
        assertTrue(text(fal, R.id.mDescription_result2_chinese).endsWith(db.getChineseAstrology("خروس").getDescription()));
        assertEquals(8, cards.getAdapter().getItemCount());
        assertEquals(db.getChineseAstrology("خروس").getColor(), DataStore.mChineseCards.get(0).getDescription());
        // The cards move on by themselves, a third of a second each, and stop after the eighth.
        waitFor(() -> fal.findViewById(R.id.mArrow_next).getVisibility() == View.INVISIBLE, 6000);
        assertEquals(View.INVISIBLE, fal.findViewById(R.id.mArrow_next).getVisibility());

        // Three presses undo the result, then the kind, and the third finishes the activity.
        back(R.id.mLayout_chinese_astrology);
        back(R.id.mLayout_select);
        fal.onBackPressed();
        assertTrue(fal.isFinishing());
    }

    @Test
    public void dayReadsTheTextOfThePickedDay() {
        open(Statistics.DAY_ASTROLOGY);
        // The month picker counts from 0: the picked value 2 shows as month 3 in the title
        // 1370/3/5, while day and year show as picked.
        drag(fal.findViewById(R.id.mNumpicker_day), 5);
        drag(fal.findViewById(R.id.mNumpicker_month), 2);
        drag(fal.findViewById(R.id.mNumpicker_year), 1370);
        fal.findViewById(R.id.mResult_day).performClick();
        assertEquals(fal.getString(R.string.info_extra_emotional) + ": 1370/3/5", text(fal, R.id.mDescription_result_title));
        // Only the day keys the reading: the row is looked up by the day as the string "5".
        assertEquals(db.getDayAstrology("5").getDescription(), text(fal, R.id.mDescription_result));
        assertFalse(text(fal, R.id.mDescription_result).isEmpty());
        back(R.id.mLayout_day_astrology);
    }

    @Test
    public void emotionalPairsFollowTheChosenGender() {
        // Tapping the male layout chooses the gender before the pickers are set.
        open(Statistics.EMOTIONAL_ASTROLOGY);
        fal.findViewById(R.id.mLayout_male_emotional).performClick();
        drag(fal.findViewById(R.id.mNumpicker_year_emo1), 1371);
        drag(fal.findViewById(R.id.mNumpicker_year_emo2), 1372);
        // Months are zero-based here too: picked values 0 and 3 read the month row (1, 4), and the
        // next check shows the month table gives the same text in either order.
        drag(fal.findViewById(R.id.mNumpicker_month_emo1), 0);
        drag(fal.findViewById(R.id.mNumpicker_month_emo2), 3);
        fal.findViewById(R.id.mResult_emotional).performClick();
        // The title names the animals of the two picked years, 1371 then 1372.
        assertEquals(fal.getString(R.string.chinese_animal) + " میمون\n" + fal.getString(R.string.emotional_animal) + " خروس",
                text(fal, R.id.mDescription_result_title));
        String reading = text(fal, R.id.mDescription_result);
        assertTrue(reading.startsWith(db.getMonthEmotionalAstrology(1, 4).getDescription()));
        assertEquals(db.getMonthEmotionalAstrology(1, 4).getDescription(), db.getMonthEmotionalAstrology(4, 1).getDescription());
        assertTrue(reading.contains(fal.getString(R.string.emotional_title)));
        String partner = fal.getString(R.string.partner_animal);
        // With male chosen the reading holds, for each of the twelve animals i, the row with male
        // index 9 and female index i; with female chosen the rows have male index i and female
        // index 10, so the gender decides which side of the table stays fixed.
        for (int i = 1; i <= 12; i++)
            assertTrue(reading.contains(partner + db.getPet(i) + ": " + db.getYearEmotionalAstrology(9, i).getDescription() + "\n"));

        back(R.id.mLayout_emotional_astrology);
        // The pickers keep their values after going back, so only the gender changes.
        fal.findViewById(R.id.mLayout_female_emotional).performClick();
        fal.findViewById(R.id.mResult_emotional).performClick();
        reading = text(fal, R.id.mDescription_result);
        for (int i = 1; i <= 12; i++)
            assertTrue(reading.contains(partner + db.getPet(i) + ": " + db.getYearEmotionalAstrology(i, 10).getDescription() + "\n"));
    }

    @Test
    public void indianReadsTheMonthForTheChosenGender() {
        open(Statistics.INDIAN_ASTROLOGY);
        RecyclerView months = fal.findViewById(R.id.mRecycler_indian);
        assertEquals(12, months.getAdapter().getItemCount());
        // Position 2 is month id 3; the first tap comes before any gender is chosen, and it reads
        // the female row.
        months.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(fal.getString(R.string.female_birth) + " خرداد", text(fal, R.id.mDescription_result_title));
        assertEquals(db.getIndianAstrology(false, 3, fal).getDescription(), text(fal, R.id.mDescription_result));

        back(R.id.mLayout_indian_astrology);
        fal.findViewById(R.id.mLayout_male).performClick();
        months.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(fal.getString(R.string.male_birth) + " خرداد", text(fal, R.id.mDescription_result_title));
        assertEquals(db.getIndianAstrology(true, 3, fal).getDescription(), text(fal, R.id.mDescription_result));
    }

    @Test
    public void everyPickerYearHasOneOfTwelveAnimalsInTurn() {
        // Covers the years 1320 to 1397 and each plus twelve: equal names twelve years apart,
        // different names for neighbours and twelve names in all mean each run of twelve years
        // holds every animal once.
        assertEquals("میمون", Utils.getPetOfYear(1371));
        assertEquals("گاو", Utils.getPetOfYear(1376));
        assertEquals("ببر", Utils.getPetOfYear(1377));
        Set<String> animals = new HashSet<>();
        for (int year = 1320; year <= 1397; year++) {
            animals.add(Utils.getPetOfYear(year));
            assertEquals(Utils.getPetOfYear(year), Utils.getPetOfYear(year + 12));
            assertFalse(Utils.getPetOfYear(year).equals(Utils.getPetOfYear(year + 1)));
        }
        assertEquals(12, animals.size());
        // A name made of a single space would mean a year that fell outside the mapping.
        assertFalse(animals.contains(" "));
    }
}
