/*
 * Robolectric tests that drive FalActivity through the angel and candle readings, using the
 * AppTestSupport helpers to open a reading, advance time, wait and read snackbars. Clicks are
 * checked against both the views and DataStore. The candle tests reach the fragment's private
 * image array by reflection. That array holds three images per candle: base images at 0 to 17, lit
 * images at 18 to 35 and glow images at 36 to 53.
 */
package net.talroren.chipsopofak;

import static net.talroren.chipsopofak.SimpleFalsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wajahatkarim3.easyflipview.EasyFlipView;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Entities.AngelAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AngelCandleTest extends AppTestSupport {

    @Test
    public void angelAnswersAQuestionWithOneOfFourCardsAndTurnsIt() throws InterruptedException {
        FalActivity fal = openFal(Statistics.TYPE_ANGEL);
        assertEquals(fal.getString(R.string.angel_result), text(fal, R.id.mText_title1));
        RecyclerView questions = fal.findViewById(R.id.mRecycler_question);
        assertEquals(3, questions.getAdapter().getItemCount());
        // The question text is read before the tap so it can be compared with the text on the
        // result screen.
        String question = DataStore.mAngelQuestions.get(1).getQuestion();
        questions.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_launch).getVisibility());
        assertEquals(fal.getString(R.string.angel_choose), text(fal, R.id.mText_title1));
        RecyclerView answers = fal.findViewById(R.id.mRecycler_answer);
        assertEquals(4, answers.getAdapter().getItemCount());
        // A set of icons of size four shows that each of the four answers has its own icon.
        Set<String> icons = new HashSet<>();
        for (AngelAnswer answer : DataStore.mAngelAnswers)
            icons.add(answer.getIcon());
        assertEquals(4, icons.size());

        // Back from the answer screen returns to the question list instead of closing the
        // activity.
        fal.onBackPressed();
        idle(100);
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_select).getVisibility());
        questions.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        AngelAnswer chosen = DataStore.mAngelAnswers.get(2);
        // The answer at position 2 must be DataStore.mAngelAnswers entry 2, so list positions map
        // straight onto that list.
        answers.findViewHolderForAdapterPosition(2).itemView.performClick();
        View result = fal.findViewById(R.id.mLayout_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(chosen.getAnswer(), ((TextView) result.findViewById(R.id.mAnswer_angel)).getText().toString());
        assertEquals(question, ((TextView) result.findViewById(R.id.mQuestion_angel)).getText().toString());
        ImageView icon = result.findViewById(R.id.mIcon_answer);
        EasyFlipView flipper = fal.findViewById(R.id.mFlipper);
        assertEquals(EasyFlipView.FlipState.FRONT_SIDE, flipper.getCurrentFlipState());
        // Back pressed while the card has not yet turned leaves the result on screen.
        fal.onBackPressed();
        assertEquals(View.VISIBLE, result.getVisibility());

        // Waits up to 5000 ms for both the icon, which Picasso loads on its own threads, and the
        // automatic turn to the back side.
        waitFor(fal, () -> icon.getDrawable() != null && TarotCoffeeTest.turned(flipper), 5000);
        assertNotNull(icon.getDrawable());
        assertEquals(EasyFlipView.FlipState.BACK_SIDE, flipper.getCurrentFlipState());
        // Once turned, a tap flips the card back to the front side.
        flipper.performClick();
        assertEquals(EasyFlipView.FlipState.FRONT_SIDE, flipper.getCurrentFlipState());

        fal.onBackPressed();
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_select).getVisibility());
        // The second back, from the question list, closes the activity.
        fal.onBackPressed();
        assertTrue(fal.isFinishing());
    }

    /**
     * Finds the candle fragment by its tag and reads its private mImages field, so a rename of
     * that field breaks every candle test.
     */
    static ImageView[] candles(FalActivity fal) {
        Fragment fragment = fal.getSupportFragmentManager().findFragmentByTag(Statistics.CANDLE_FRAGMENT);
        return ReflectionHelpers.getField(fragment, "mImages");
    }

    @Test
    public void candlesLightGlowAndBlowOut() {
        FalActivity fal = openFal(Statistics.TYPE_CANDLE);
        ImageView[] images = candles(fal);
        // Example for k = 4: base image 4 is visible with a color filter, while lit image 22 and
        // glow image 40 start hidden.
        for (int k = 0; k < 18; k++) {
            assertEquals(View.VISIBLE, images[k].getVisibility());
            assertNotNull(images[k].getColorFilter());
            assertEquals(View.INVISIBLE, images[k + 18].getVisibility());
            assertEquals(View.INVISIBLE, images[k + 36].getVisibility());
        }
        // Lighting shows the lit image at once; the glow appears only after about a second, which
        // idle(1100) covers.
        images[4].performClick();
        assertEquals(View.VISIBLE, images[22].getVisibility());
        assertEquals(View.INVISIBLE, images[40].getVisibility());
        idle(1100);
        assertEquals(View.VISIBLE, images[40].getVisibility());

        // A second tap on the same candle blows it out: both images hide and the base image's tag
        // is cleared.
        images[4].performClick();
        assertEquals(View.INVISIBLE, images[22].getVisibility());
        assertEquals(View.INVISIBLE, images[40].getVisibility());
        assertNull(images[4].getTag());

        // Lit just before the screen is left, the candle still glows.
        images[5].performClick();
        // The fragment is removed before the glow delay ends, yet candle 5's glow image 41 still
        // turns visible.
        fal.getSupportFragmentManager().beginTransaction()
                .remove(fal.getSupportFragmentManager().findFragmentByTag(Statistics.CANDLE_FRAGMENT)).commitNow();
        idle(1100);
        assertEquals(View.VISIBLE, images[41].getVisibility());
    }

    @Test
    public void eightLitCandlesAndNoMoreOpenTheReading() throws InterruptedException {
        FalActivity fal = openFal(Statistics.TYPE_CANDLE);
        ImageView[] images = candles(fal);
        View result = fal.findViewById(R.id.mResult);
        // Eight distinct candles, lit in this order; entry i is the i-th candle lit.
        int[] order = {9, 2, 17, 0, 5, 11, 3, 14};
        for (int i = 0; i < 7; i++)
            images[order[i]].performClick();
        assertEquals(View.INVISIBLE, result.getVisibility());
        // With seven lit, the result button is still hidden, and tapping it shows the
        // error_candle2 snackbar.
        result.performClick();
        assertEquals(fal.getString(R.string.error_candle2), snackbar(fal));
        // Lets that snackbar go before the next one is read.
        idle(2500);

        images[order[7]].performClick();
        assertEquals(View.VISIBLE, result.getVisibility());
        // A ninth candle is refused: its lit image 19 stays hidden, and error_candle1 is shown.
        images[1].performClick();
        assertEquals(View.INVISIBLE, images[19].getVisibility());
        assertEquals(fal.getString(R.string.error_candle1), snackbar(fal));
        // Blowing out the eighth hides the result again, and lighting it once more brings the
        // count back to eight.
        images[order[7]].performClick();
        assertEquals(View.INVISIBLE, result.getVisibility());
        images[order[7]].performClick();

        result.performClick();
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_result).getVisibility());
        ViewPager pager = fal.findViewById(R.id.mView_pager);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(8, DataStore.mCandle.getDescriptions().size());
        // Icon ids follow the lighting order. Example: entry 0 is the resource id of candle 9's
        // drawableOn name.
        for (int i = 0; i < 8; i++) {
            String drawableOn = DataStore.mCandleIcons.get(order[i]).getDrawableOn();
            assertEquals(fal.getResources().getIdentifier(drawableOn, "drawable", fal.getPackageName()),
                    (int) DataStore.mCandle.getIconIds().get(i));
        }
        assertEquals(DataStore.mCandleIcons.get(order[0]).getName(), text(fal, R.id.mName1));
        // A condition that is never true turns waitFor into a plain 300 ms wait.
        waitFor(fal, () -> false, 300);
        assertEquals(DataStore.mCandle.getDescriptions().get(0), shownDescription(pager));

        // Page 3 belongs to order[3], candle 0, so it shows that candle's name and description 3.
        pager.setCurrentItem(3);
        waitFor(fal, () -> false, 1000);
        assertEquals(DataStore.mCandleIcons.get(order[3]).getName(), text(fal, R.id.mName1));
        assertEquals(DataStore.mCandle.getDescriptions().get(3), shownDescription(pager));
    }

    /**
     * Returns the description on the page whose left edge equals the pager's scroll offset, which
     * is the page in view, or null if no page lines up.
     */
    private static String shownDescription(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX())
                return ((TextView) page.findViewById(R.id.mText_description)).getText().toString();
        }
        return null;
    }
}
