/*
 * Robolectric tests for the splash screen. It runs fullscreen and starts SoundService unless TRUE
 * is stored under IS_SOUND_PLAYING. It ignores back, then after three seconds finishes and starts
 * HomeActivity. The database file name constant is checked here too.
 */
package net.talroren.chipsopofak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import net.talroren.chipsopofak.Activities.HomeActivity;
import net.talroren.chipsopofak.Activities.SplashActivity;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.Services.SoundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestSupport {

    @Test
    public void splashStartsMusicThenHandsOverToHomeAfterThreeSeconds() {
        SplashActivity splash = launch();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("chipsopofak.db", DatabaseAdapter.DATABASE_NAME);
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(SoundService.class.getName(), service.getComponent().getClassName());

        // Back during the wait must not end the splash early.
        splash.onBackPressed();
        // At 2900 ms nothing has finished or started; peek leaves the queue intact for the check
        // below.
        idle(2900);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The remaining 100 ms reaches the three-second mark; follow then launches the queued
        // HomeActivity.
        idle(100);
        assertTrue(splash.isFinishing());
        HomeActivity home = follow(splash, HomeActivity.class);
        assertFalse(home.isFinishing());
    }

    @Test
    public void mutedSplashStartsNoMusic() {
        // With TRUE stored under IS_SOUND_PLAYING before launch, no service is started.
        Utils.savePreferences(RuntimeEnvironment.getApplication(), SharedKeys.IS_SOUND_PLAYING, Statistics.TRUE);
        SplashActivity splash = launch();
        assertNull(shadowOf(splash).getNextStartedService());
    }
}
