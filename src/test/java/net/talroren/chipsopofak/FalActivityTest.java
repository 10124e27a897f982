package net.talroren.chipsopofak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import net.talroren.chipsopofak.Activities.FalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FalActivityTest extends AppTestSupport {
    private static final String[] TAGS = {Statistics.ABJAD_FRAGMENT, Statistics.HAFEZ_FRAGMENT,
            Statistics.TAROT_FRAGMENT, Statistics.ASTROLOGY_FRAGMENT, Statistics.COFFEE_FRAGMENT,
            Statistics.FINGER_PRINT_FRAGMENT, Statistics.ANGEL_FRAGMENT, Statistics.CANDLE_FRAGMENT,
            Statistics.PROPHET_FRAGMENT};

    @Before
    public void pauseFrames() {
        // Astrology's animal label pulses for ever; frames then only come at the clock's pace.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void everyFalOpensItsFragmentLogsTheViewAndAsksForABanner() {
        for (int type = 1; type <= 9; type++) {
            ShadowLog.clear();
            FalActivity fal = openFal(type);
            idle(500);
            Fragment fragment = fal.getSupportFragmentManager().findFragmentByTag(TAGS[type - 1]);
            assertTrue(TAGS[type - 1], fragment != null && fragment.isVisible());
            assertTrue(logged("FirebaseAnalytics", "event view_item item_id=" + type + " item_name=" + TAGS[type - 1])
                    || logged("FirebaseAnalytics", "event view_item item_name=" + TAGS[type - 1] + " item_id=" + type));
            assertTrue(logged("Ads", "banner request"));
        }
    }

    static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.startsWith(start))
                return true;
        return false;
    }
}
