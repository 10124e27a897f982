package net.talroren.chipsopofak.Services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import net.talroren.chipsopofak.R;

/**
 * Started service that loops the background music while it runs and releases it when stopped.
 */
public class SoundService extends Service {
    private static final String TAG = "SoundService";
    private MediaPlayer mPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request after the first finds the music already playing.
        if (mPlayer == null) {
            mPlayer = MediaPlayer.create(this, R.raw.music);
            mPlayer.setLooping(true);
            mPlayer.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
