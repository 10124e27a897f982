/*
 * Opens each of the nine fals from Home and checks that FalActivity shows the fragment tagged for
 * that type, logs one analytics view event and asks for a banner. A second test saves an
 * activity's state, tears it down as on a turn of the screen, builds a new one from that state and
 * checks that the fragment is kept, not doubled, and the view is not logged again. Frames are
 * paused before each test, after the inherited fresh install.
 */
package net.talroren.chipsopofak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.talroren.chipsopofak.Activities.FalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FalActivityTest extends AppTestSupport {
    /**
     * Indexed by type - 1, so type 1 maps to ABJAD_FRAGMENT; the order must follow the fal types 1
     * to 9.
     */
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
            // Cleared per type, so each type's checks see only the log lines of its own opening.
            ShadowLog.clear();
            FalActivity fal = openFal(type);
            idle(500);
            Fragment fragment = fal.getSupportFragmentManager().findFragmentByTag(TAGS[type - 1]);
            assertTrue(TAGS[type - 1], fragment != null && fragment.isVisible());
            // The two parameters may print in either order, so both are accepted.
            assertTrue(logged("FirebaseAnalytics", "event view_item item_id=" + type + " item_name=" + TAGS[type - 1])
                    || logged("FirebaseAnalytics", "event view_item item_name=" + TAGS[type - 1] + " item_id=" + type));
            assertTrue(logged("Ads", "banner request"));
        }
    }

    @Test
    public void aTurnedScreenKeepsItsFalAndLogsTheViewOnce() {
        startHome();
        Intent prophet = new Intent(RuntimeEnvironment.getApplication(), FalActivity.class)
                .putExtra("fal_type", Statistics.TYPE_PROPHET);
        Bundle state = new Bundle();
        // The first activity saves its state and then goes through the whole teardown before the
        // new one is built.
        Robolectric.buildActivity(FalActivity.class, prophet).setup().saveInstanceState(state).pause().stop().destroy();
        ShadowLog.clear();
        // setup with the saved bundle restores the fragment the first activity had added.
        FalActivity turned = Robolectric.buildActivity(FalActivity.class, prophet).setup(state).get();
        idle(100);
        assertFalse(logged("FirebaseAnalytics", "event view_item"));
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertTrue(turned.getSupportFragmentManager().findFragmentByTag(Statistics.PROPHET_FRAGMENT).isVisible());
    }

    /**
     * Matches by prefix, so lines carrying more parameters after the expected text still count.
     */
    static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.startsWith(start))
                return true;
        return false;
    }
}
