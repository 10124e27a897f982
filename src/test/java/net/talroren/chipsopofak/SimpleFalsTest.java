/*
 * Robolectric tests for the abjad, hafez, fingerprint and prophet readings, plus the counter that
 * gates interstitial ad requests. Each test opens FalActivity through openFal, drives it with
 * clicks, synthetic touches and idle time, and compares the result views with the values held in
 * DataStore. Back behaviour is checked as well: for hafez and prophet the first back returns to
 * selection and the second finishes, while the shown abjad and fingerprint readings finish on the
 * first back. The static helpers text, pageShowing and touch at the end are reused by other test
 * classes.
 */
package net.talroren.chipsopofak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.talroren.chipsopofak.Activities.FalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleFalsTest extends AppTestSupport {

    @Test
    public void abjadTurnsThreeLettersThenShowsTheReadingAndHoldsBackMeanwhile() throws InterruptedException {
        FalActivity fal = openFal(Statistics.TYPE_ABJAD);
        RecyclerView cards = fal.findViewById(R.id.mRecycler_abjad);
        // The cards show the letters one per card in adapter order, so the spaces in the stored
        // string are stripped before indexing.
        String letters = DataStore.mAbjad.getLetters().replace(" ", "");
        for (int i = 0; i < 3; i++) {
            View card = cards.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(letters.substring(i, i + 1), ((TextView) card.findViewById(R.id.mLetter_abjad)).getText().toString());
        }

        fal.findViewById(R.id.mResult_abjad).performClick();
        // A back press while the reading is being revealed is held back, and the activity stays
        // open.
        fal.onBackPressed();
        assertFalse(fal.isFinishing());
        // Waits up to 4000 ms until the result is visible and the third card has flipped, which is
        // the last step of the reveal.
        waitFor(fal, () -> fal.findViewById(R.id.mLayout_result).getVisibility() == View.VISIBLE
                && TarotCoffeeTest.turned(cards.findViewHolderForAdapterPosition(2).itemView), 4000);
        for (int i = 0; i < 3; i++)
            assertTrue(TarotCoffeeTest.turned(cards.findViewHolderForAdapterPosition(i).itemView));
        // The title shows the letters unstripped, spaces included, unlike the per-card check
        // above.
        assertEquals(DataStore.mAbjad.getLetters(), text(fal, R.id.mTitle_result));
        assertEquals(DataStore.mAbjad.getDescription(), text(fal, R.id.mDescription_result));

        // After the reveal settles (1600 ms), a single back finishes the activity instead of
        // returning to selection.
        idle(1600);
        fal.onBackPressed();
        assertTrue(fal.isFinishing());
    }

    @Test
    public void hafezDrawsAPoemInCoupletsBesideItsReadingAndBackReturnsToTheBook() {
        FalActivity fal = openFal(Statistics.TYPE_HAFEZ);
        fal.findViewById(R.id.mBook).performClick();
        // Clicking the book and idling 500 ms shows the result with the pager on item 1.
        idle(500);
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_result).getVisibility());
        ViewPager pager = fal.findViewById(R.id.mView_pager);
        assertEquals(1, pager.getCurrentItem());
        String poem = DataStore.mHafez.getPoet();
        // The poem is split into couplets on blank lines; at least two are expected.
        assertTrue(poem.split("\n\n").length >= 2);
        View poemPage = pageShowing(pager, poem);
        View readingPage = pageShowing(pager, DataStore.mHafez.getDescription());
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)
                readingPage.findViewById(R.id.mText_description).getLayoutParams();
        // The reading page's description margins come straight from integer resources.
        assertEquals(fal.getResources().getInteger(R.integer.margin_left_hafez_desc), margins.leftMargin);
        assertEquals(fal.getResources().getInteger(R.integer.margin_top_hafez_desc), margins.topMargin);
        assertEquals(fal.getResources().getInteger(R.integer.margin_right_hafez_desc), margins.rightMargin);

        // The poem page's next arrow moves the pager down to item 0, and the reading page's prev
        // arrow moves it back to 1.
        poemPage.findViewById(R.id.mArrow_next).performClick();
        assertEquals(0, pager.getCurrentItem());
        readingPage.findViewById(R.id.mArrow_prev).performClick();
        assertEquals(1, pager.getCurrentItem());

        fal.onBackPressed();
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_select).getVisibility());
        assertEquals(View.GONE, fal.findViewById(R.id.mLayout_result).getVisibility());
        assertFalse(fal.isFinishing());
        fal.onBackPressed();
        assertTrue(fal.isFinishing());
    }

    @Test
    public void fingerprintHeldTwoSecondsVibratesAndReads() {
        FalActivity fal = openFal(Statistics.TYPE_FINGER_PRINT);
        View finger = fal.findViewById(R.id.mIcon_finger);
        // The press alone starts a timer; after 2000 ms the vibrator must be running.
        touch(finger, MotionEvent.ACTION_DOWN);
        idle(2000);
        Vibrator vibrator = (Vibrator) fal.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // One more second lets the reading appear with fingerprint's description.
        idle(1000);
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_result).getVisibility());
        assertFalse(text(fal, R.id.mDescription_result).isEmpty());
        assertEquals(DataStore.mFingerPrint.getDescription(), text(fal, R.id.mDescription_result));
        fal.onBackPressed();
        assertTrue(fal.isFinishing());
    }

    @Test
    public void fingerprintLetGoEarlyReadsNothing() {
        FalActivity fal = openFal(Statistics.TYPE_FINGER_PRINT);
        View finger = fal.findViewById(R.id.mIcon_finger);
        touch(finger, MotionEvent.ACTION_DOWN);
        // Releasing at 800 ms, before the two-second mark, cancels the reading: 3000 ms later
        // there is no vibration and selection is still shown.
        idle(800);
        touch(finger, MotionEvent.ACTION_UP);
        idle(3000);
        assertFalse(shadowOf((Vibrator) fal.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(View.GONE, fal.findViewById(R.id.mLayout_result).getVisibility());
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_select).getVisibility());
    }

    @Test
    public void prophetShowsATitleAndTextAndBackReturnsToTheIcon() {
        FalActivity fal = openFal(Statistics.TYPE_PROPHET);
        fal.findViewById(R.id.mIcon).performClick();
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_result).getVisibility());
        assertFalse(text(fal, R.id.mTitle).isEmpty());
        assertEquals(DataStore.mProphet.getTitle(), text(fal, R.id.mTitle));
        assertEquals(DataStore.mProphet.getDescription(), text(fal, R.id.mDescription));
        fal.onBackPressed();
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_select).getVisibility());
        assertFalse(fal.isFinishing());
        fal.onBackPressed();
        assertTrue(fal.isFinishing());
    }

    @Test
    public void interstitialIsAskedForFromTheThirdCountOnUntilAnAdCloses() {
        Context app = RuntimeEnvironment.getApplication();
        Utils.setupSplashAd(app);
        Utils.setupSplashAd(app);
        assertFalse(FalActivityTest.logged("Ads", "interstitial request"));
        Utils.setupSplashAd(app);
        assertTrue(FalActivityTest.logged("Ads", "interstitial request"));
        assertEquals(3, Utils.loadPreferencesInt(app, SharedKeys.SHOW_SPLASH_ADS));
    }

    static String text(FalActivity fal, int id) {
        return ((TextView) fal.findViewById(id)).getText().toString();
    }

    /**
     * Scans only the pages currently attached to the pager and matches each page's
     * mText_description; if none matches, the test fails with the text it looked for.
     */
    static View pageShowing(ViewPager pager, String text) {
        for (int i = 0; i < pager.getChildCount(); i++)
            if (text.equals(((TextView) pager.getChildAt(i).findViewById(R.id.mText_description)).getText().toString()))
                return pager.getChildAt(i);
        throw new AssertionError("no page shows " + text);
    }

    /**
     * Builds an event whose down time and event time are both now, at point (10, 10) with no meta
     * state, and dispatches it straight to the view.
     */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }
}
