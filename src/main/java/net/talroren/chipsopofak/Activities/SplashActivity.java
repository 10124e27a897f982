/*
 * Shows a full-screen splash layout, prepares app-wide state, then hands off to HomeActivity after
 * a fixed delay. onCreate hides the title and status bar, inflates the layout, records the
 * database name and starts the background sound unless a saved preference is set, then schedules
 * the start of HomeActivity on mHandler. Back presses are ignored while the splash is up. On a
 * UI_HIDDEN trim, onTrimMemory clears the pending hand-off so a hidden splash does not open Home
 * later.
 */
package net.talroren.chipsopofak.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import batch441.test.com.myapplication.MyCodes;

import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Services.SoundService;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Utils;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Delay in milliseconds before HomeActivity is started; 3000 is three seconds.
     */
    private static final int SPLASH_DURATION = 3000;
    private SplashActivity splashActivity;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requestWindowFeature is rejected once content
        // has been added to the window.
        hideStatusBar();
        setContentView(R.layout.activity_splash);
        // initView assigns splashActivity, which launchApp and the delayed runnable both use as
        // their Context, so it has to run before either of them.
        initView();
        startHomeActivity();
        MyCodes.start(this, getApplication());
    }

    private void initView(){
        splashActivity = this;
        launchApp();
    }

    private void hideStatusBar(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void launchApp(){
        // Sets a static field on DatabaseAdapter from a string resource, so later DatabaseAdapter
        // use in the process sees this name.
        DatabaseAdapter.DATABASE_NAME = getString(R.string.db_name);
        String isSoundPlaying = Utils.loadPreferences(splashActivity, SharedKeys.IS_SOUND_PLAYING);
        // An empty stored value starts SoundService; any non-empty value leaves the sound off.
        if (isSoundPlaying.isEmpty())
            startService(new Intent(splashActivity, SoundService.class));
    }

    /**
     * Left empty so the back button cannot leave the splash before the hand-off.
     */
    @Override
    public void onBackPressed() {

    }

    private void startHomeActivity(){
        // mHandler holds this runnable for SPLASH_DURATION; it then starts HomeActivity and
        // finishes the splash so the splash is not left on the back stack.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent homeActivityIntent = new Intent(splashActivity, HomeActivity.class);
                splashActivity.startActivity(homeActivityIntent);
                splashActivity.finish();
            }
        }, SPLASH_DURATION);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Stops the sound and the hand-off to Home when the UI is hidden. The finish below runs
        // at every trim level.
        if (level == TRIM_MEMORY_UI_HIDDEN){
            mHandler.removeCallbacksAndMessages(null);
            if (Utils.isMyServiceRunning(splashActivity, SoundService.class)){
                stopService(new Intent(splashActivity, SoundService.class));
            }
        }
        finish();
    }
}
