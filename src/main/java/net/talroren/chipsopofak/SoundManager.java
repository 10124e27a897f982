/*
 * Loads six bundled sound effects into one SoundPool held in static fields and plays them by index
 * at the device's music volume. playSound does nothing until getSoundInstance has filled the id
 * array. releaseSoundPool frees the pool and clears both fields, so a later getSoundInstance
 * builds the pool again.
 */
package net.talroren.chipsopofak;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundManager {

    private static final String TAG = "SoundManager";
    static SoundPool mSoundPoolInstance;
    static int[] soundIds;
    private float volume;


    public void getSoundInstance(Context applicationContext) {
        if (mSoundPoolInstance == null) {
            // API 21 and newer build the pool with SoundPool.Builder. Older releases use the
            // constructor with the music stream and a quality of 0; both allow 10 streams.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                mSoundPoolInstance = new SoundPool.Builder().setMaxStreams(10).build();
            } else {
                mSoundPoolInstance = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
            // The slot order here fixes the index mapping that playSound documents.
            soundIds = new int[6];
            soundIds[0] = mSoundPoolInstance.load(applicationContext, R.raw.effect, 1);
            soundIds[1] = mSoundPoolInstance.load(applicationContext, R.raw.click, 1);
            soundIds[2] = mSoundPoolInstance.load(applicationContext, R.raw.lighting, 1);
            soundIds[3] = mSoundPoolInstance.load(applicationContext, R.raw.blowout, 1);
            soundIds[4] = mSoundPoolInstance.load(applicationContext, R.raw.card, 1);
            soundIds[5] = mSoundPoolInstance.load(applicationContext, R.raw.tap, 1);
        }
    }

    /**
     * @param index 0=effect, 1=click, 2= lighting, 3= blowout,4= card, 5= tap
     */
    public void playSound(Context context, int index) {
        // An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        if (soundIds != null)
            mSoundPoolInstance.play(soundIds[index], getMusicVolume(context), getMusicVolume(context), 1, 0, 1);
    }

    /**
     * Returns the current music volume divided by its maximum. For example, 7 of 15 gives about
     * 0.47, which is used for both the left and right channels.
     */
    private float getMusicVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float currentStreamVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maximumMusicStreamVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = currentStreamVolume / maximumMusicStreamVolume;

        return volume;
    }

    public final void releaseSoundPool() {
        if (mSoundPoolInstance != null) {
            soundIds = null;
            mSoundPoolInstance.release();
            mSoundPoolInstance = null;

        }
    }

}
