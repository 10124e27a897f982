/*
 * Robolectric tests for sound. Utils.playSound plays a numbered slot through the shared
 * SoundManager pool unless TRUE is stored under IS_SOUND_PLAYING. SoundService keeps a looping
 * MediaPlayer in its mPlayer field while running, releases it on destroy and clears the field.
 */
package net.talroren.chipsopofak;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;

import net.talroren.chipsopofak.Services.SoundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundTest extends AppTestSupport {

    @Test
    public void playSoundPlaysTheGivenSlotUnlessMuted() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.playSound(app, 1);
        // The idle gives the pool time to load and play before the check; slot 1 maps to the click
        // sound.
        idle(200);
        assertTrue(shadowOf(SoundManager.mSoundPoolInstance).wasResourcePlayed(R.raw.click));
        assertFalse(shadowOf(SoundManager.mSoundPoolInstance).wasResourcePlayed(R.raw.tap));

        // Clearing the record means the next check sees only the muted call.
        shadowOf(SoundManager.mSoundPoolInstance).clearPlayed();
        Utils.savePreferences(app, SharedKeys.IS_SOUND_PLAYING, Statistics.TRUE);
        Utils.playSound(app, 5);
        idle(200);
        assertFalse(shadowOf(SoundManager.mSoundPoolInstance).wasResourcePlayed(R.raw.tap));
    }

    @Test
    public void soundServiceLoopsTheMusicWhileItRunsAndReleasesItWhenStopped() {
        // The service is created and started with flags 0 and start id 1; mPlayer is private and
        // read by reflection.
        ServiceController<SoundService> controller = Robolectric.buildService(SoundService.class).create().startCommand(0, 1);
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mPlayer");
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
        // The shadow is taken before destroy because the field is nulled afterwards.
        ShadowMediaPlayer shadow = shadowOf(player);

        controller.destroy();
        assertNull(ReflectionHelpers.getField(controller.get(), "mPlayer"));
        // END is the state a MediaPlayer enters after release().
        assertTrue(shadow.getState() == ShadowMediaPlayer.State.END);
    }
}
