/*
 * Main screen: a pager of fortune entries read from the database into the shared DataStore.mFals,
 * plus a banner ad, a sound toggle, a privacy link and a blinking eye image. On first run
 * (IS_APP_INSTALLED empty) the pager starts at page 0 and a Timer steps through pages 0 to 8 once
 * a second; later runs open at page 4. The sound button is shown only on page 8 and the privacy
 * button only on page 0. Back needs two presses within 2000 ms to exit. Back presses also drive a
 * counter in preferences that decides when the rating dialog appears. The static homeActivity
 * field and the page-navigation methods let code outside the activity move the pager.
 */
package net.talroren.chipsopofak.Activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.talroren.chipsopofak.Adapters.MyFalPagerAdapter;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.DataStore;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Services.SoundService;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Statistics;
import net.talroren.chipsopofak.Utils;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Set to the current instance in initView; public and static so code outside the activity can
     * reach its pager methods.
     */
    public static HomeActivity homeActivity;
    private RelativeLayout mLayout_home_activity;
    private ViewPager mView_pager;
    private ImageView mSound, mPrivacy, mEye;
    private MyFalPagerAdapter mAdapter_fal;
    /**
     * 1 means the next back press only warns; 2 means the next press exits. Each press schedules a
     * reset to 1 after 2000 ms.
     */
    private int mDoubleBackToExitPressed = 1;
    /**
     * Next page index the auto-advance timer will show; counts from 0, and the timer stops once it
     * passes 8.
     */
    private int page = 0;
    /**
     * Mirrors the SHOW_RATE_DIALOG preference while checkRate runs.
     */
    private int showCount = 0;
    private Timer timer;
    /**
     * Milliseconds despite the name: the eye blinks every 5000 ms.
     */
    private static final int ANIM_SECONDS = 5000;
    /**
     * Value of the counter at which a warning back press shows the rating dialog.
     */
    private static final int SHOW_RATE = 5;
    private DatabaseAdapter db;
    private ScrollView mScroll_view;
    private View mView_sound, mView_privacy;
    /**
     * Guards timer.cancel in onPause, because timer is only created when pageSwitcher runs.
     */
    private boolean isTimerRunning = false;
    private RelativeLayout mLayout_home_container;
    private AdView mAdView;
    /**
     * Main-thread handler for the eye loop; onDestroy clears everything posted to it.
     */
    private Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Lets the layout extend under the status bar while keeping a stable layout when system
        // bars change.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // initView must come first, since every later step uses the views and db it sets.
        // setupFalPager also calls setupSwitcher, which needs the adapter already attached.
        initView();
        setupFalPager();
        setupAdvertisement();
        setupClick();
        scheduleEyeAnim();

    }


    private void initView() {
        homeActivity = this;
        db = DatabaseAdapter.getInstance(homeActivity);
        mLayout_home_activity = (RelativeLayout) findViewById(R.id.mLayout_home_activity);
        mLayout_home_container = (RelativeLayout) findViewById(R.id.mLayout_home_container);
        mView_pager = (ViewPager) findViewById(R.id.mView_pager);
        mSound = (ImageView) findViewById(R.id.mSound);
        mPrivacy = (ImageView) findViewById(R.id.mPrivacy);
        mEye = (ImageView) findViewById(R.id.mEye);
        mScroll_view = (ScrollView) findViewById(R.id.mScroll_view);
        mView_sound = findViewById(R.id.mView_sound);
        mView_privacy = findViewById(R.id.mView_privacy);
        mHandler = new Handler();

    }

    private void setupFalPager() {

        // Clears the shared list before refilling it, so creating the activity again does not
        // duplicate entries.
        DataStore.mFals.clear();
        DataStore.mFals.addAll(db.getAllFal()); // get All Fals From DB

        mAdapter_fal = new MyFalPagerAdapter(this, DataStore.mFals);
        mView_pager.setAdapter(mAdapter_fal);
        // Keeps two pages on each side of the current one alive, so nearby pages are not rebuilt
        // while swiping.
        mView_pager.setOffscreenPageLimit(2);
        setupSwitcher();
    }



    private void setupClick() {
        mView_pager.setOnPageChangeListener(homeActivity);
        mView_sound.setOnClickListener(homeActivity);
        mView_privacy.setOnClickListener(homeActivity);
    }

    /**
     * First press: the counter goes 1→2, the rating dialog shows once ever (the first-run flag is
     * then saved), checkRate runs with isBack false, and a snackbar warns. A second press within
     * 2000 ms runs checkRate with isBack true and exits. Saving IS_APP_INSTALLED here also makes
     * setupSwitcher open at page 4 on the next launch.
     */
    private void setupBack() {
        Utils.playSound(homeActivity, 1);
        if (mDoubleBackToExitPressed == 2) {
            checkRate(homeActivity, true);
            super.onBackPressed();
        } else {
            mDoubleBackToExitPressed++;
            if (Utils.loadPreferences(homeActivity, SharedKeys.IS_APP_INSTALLED).isEmpty()) {
                showRateDialog();
                Utils.savePreferences(homeActivity, SharedKeys.IS_APP_INSTALLED, Statistics.TRUE);
            }
            checkRate(homeActivity, false);
            Utils.showSnackBar(mLayout_home_activity, R.string.exit_app, homeActivity);

        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDoubleBackToExitPressed = 1;
            }
        }, 2000);
    }


    private void setupSwitcher() {
        // First run: resets the splash-ad counter to 0, shows page 0 with the privacy button, and
        // auto-advances every 1 second. Later runs open at page 4 with both buttons hidden, until
        // a scroll calls checkPagerVisibility.
        if (Utils.loadPreferences(homeActivity, SharedKeys.IS_APP_INSTALLED).isEmpty()) {
            Utils.savePreferencesInt(homeActivity, SharedKeys.SHOW_SPLASH_ADS, 0);
            mView_pager.setCurrentItem(0);
            mSound.setVisibility(View.INVISIBLE);
            mView_sound.setVisibility(View.INVISIBLE);
            mPrivacy.setVisibility(View.VISIBLE);
            mView_privacy.setVisibility(View.VISIBLE);
            pageSwitcher(1);
        } else {
            mView_pager.setCurrentItem(4);
            mSound.setVisibility(View.INVISIBLE);
            mView_sound.setVisibility(View.INVISIBLE);
            mPrivacy.setVisibility(View.INVISIBLE);
            mView_privacy.setVisibility(View.INVISIBLE);
        }
    }

    private void setupAdvertisement() {

        try {
            mAdView = (AdView) findViewById(R.id.adView);
            //max_ad_content_rating
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", getResources().getString(R.string.content_rating));

            AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            mAdView.loadAd(request);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Fixed-rate schedule with no initial delay; seconds=1 gives a 1000 ms period. Each call
     * creates a new Timer and overwrites the field.
     */
    public void pageSwitcher(int seconds) {
        isTimerRunning = true;
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    public int getCurrentPage() {
        return mView_pager.getCurrentItem();
    }

    public void onRightClick() {
        // arrowScroll moves the pager one page in the given direction, the same as a swipe.
        mView_pager.arrowScroll(View.FOCUS_RIGHT);
    }

    public void onLeftClick() {
        mView_pager.arrowScroll(View.FOCUS_LEFT);
    }


    /**
     * Toggles sound. Empty means sound is on, so this mutes it: shows the mute icon, stores TRUE
     * and stops the service. Otherwise it clears the key, shows the sound icon and starts the
     * service.
     */
    private void checkSoundState() {
        if (Utils.loadPreferences(homeActivity, SharedKeys.IS_SOUND_PLAYING).isEmpty()) {
            mSound.setImageResource(R.drawable.btn_mute);
            Utils.savePreferences(homeActivity, SharedKeys.IS_SOUND_PLAYING, Statistics.TRUE);
            stopService(new Intent(homeActivity, SoundService.class));
        } else {
            mSound.setImageResource(R.drawable.btn_sound);
            Utils.clearValueFromShared(homeActivity, SharedKeys.IS_SOUND_PLAYING);
            startService(new Intent(homeActivity, SoundService.class));
        }
    }


    /**
     * Reads the persisted counter. On a warning press (isBack false) with the counter at 5, it
     * shows the dialog and resets the counter to 0. On an exit (isBack true) it adds 1. The result
     * is always saved, unchanged in any other case. Example: the counter is 4, the user exits and
     * it becomes 5; on the next run's first back press the dialog shows and the counter returns to
     * 0.
     */
    private void checkRate(Context context, boolean isBack) {
        showCount = Utils.loadPreferencesInt(context, SharedKeys.SHOW_RATE_DIALOG);
        if (showCount == SHOW_RATE && !isBack) {
            showRateDialog();
            showCount = 0;
        } else if (isBack)
            showCount++;

        Utils.savePreferencesInt(homeActivity, SharedKeys.SHOW_RATE_DIALOG, showCount);
    }

    private void checkPagerVisibility() {
        // Page 8 is the only page that shows the sound button, and page 0 the only one that shows
        // privacy.
        if (mView_pager.getCurrentItem() == 8) {
            mSound.setVisibility(View.VISIBLE);
            mView_sound.setVisibility(View.VISIBLE);
        }
        else {
            mSound.setVisibility(View.INVISIBLE);
            mView_sound.setVisibility(View.INVISIBLE);
        }
        if (mView_pager.getCurrentItem() == 0) {
            mPrivacy.setVisibility(View.VISIBLE);
            mView_privacy.setVisibility(View.VISIBLE);
        }
        else {
            mPrivacy.setVisibility(View.INVISIBLE);
            mView_privacy.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Shows the eye for 200 ms every ANIM_SECONDS (5000 ms). The runnable reposts itself, so it
     * repeats until onDestroy removes it.
     */
    private void scheduleEyeAnim() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEye.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEye.setVisibility(View.INVISIBLE);
                    }
                },200);
                // this is the outer runnable, so each run schedules the next blink ANIM_SECONDS
                // later.
                mHandler.postDelayed(this, ANIM_SECONDS);
            }
        }, ANIM_SECONDS);
    }


    private void openPrivacyURL(String link) {
        // Hands the link to whatever app handles ACTION_VIEW for that URI.
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    /**
     * Inflates the custom rate layout and builds the title from rate_title1, app_name and
     * rate_title2 joined by spaces. Tapping the rate image opens the app's store page and
     * dismisses the dialog.
     */
    private void showRateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = null;
        if (inflater != null) {
            v = inflater.inflate(R.layout.custom_rate_dialog, (ViewGroup) findViewById(R.id.mLayout_rate));

        }
        ImageView mRate = (ImageView) v.findViewById(R.id.mRate);
        TextView mTitle = (TextView) v.findViewById(R.id.mTitle_rate);
        mTitle.setText(getString(R.string.rate_title1) + " " + getString(R.string.app_name) + " " + getString(R.string.rate_title2));

        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        mRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppRating(homeActivity);
                alertDialog.dismiss();
            }
        });
    }


    private void openAppRating(Context context) {
        String packageName = context.getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));

        boolean marketFound = false;

        final List<ResolveInfo> otherApps = context.getPackageManager()
                .queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );

                // NEW_TASK is needed because context may not be an activity; RESET_TASK_IF_NEEDED
                // and CLEAR_TOP reuse the target's existing task and clear the activities above
                // it.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                marketFound = true;
                break;

            }
        }

        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_link) + packageName));
            context.startActivity(webIntent);
        }

    }

    @Override
    public void onClick(View v) {
        // Click sound plays before either action.
        Utils.playSound(homeActivity, 1);
        switch (v.getId()) {
            case R.id.mView_sound:
                checkSoundState();
                break;
            case R.id.mView_privacy:
                openPrivacyURL(getString(R.string.privacy_link));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setupBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the icon and the service with the stored state each time the screen returns: empty
        // means sound on.
        if (Utils.loadPreferences(homeActivity, SharedKeys.IS_SOUND_PLAYING).isEmpty())  {
            mSound.setImageResource(R.drawable.btn_sound);
            startService(new Intent(homeActivity, SoundService.class));
        } else {
            mSound.setImageResource(R.drawable.btn_mute);
            stopService(new Intent(homeActivity, SoundService.class));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled Timer cannot be reused, and onResume does not call pageSwitcher, so
        // auto-advance stays where it stopped.
        if (isTimerRunning)
            timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback ends the self-reposting eye loop and any hide step still
        // pending.
        mHandler.removeCallbacksAndMessages(null);
        mAdView.destroy();
        // Releases the shared SoundManager's pool together with the music service.
        DataStore.mSoundManager.releaseSoundPool();
        if (Utils.isMyServiceRunning(homeActivity, SoundService.class))
            stopService(new Intent(homeActivity, SoundService.class));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Plays sound 5 on every page change, including the timer's programmatic moves.
        Utils.playSound(homeActivity, 5);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Runs on each scroll-state change, so button visibility follows both swipes and
        // programmatic moves.
        checkPagerVisibility();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (level == TRIM_MEMORY_UI_HIDDEN) {
            if (Utils.isMyServiceRunning(homeActivity, SoundService.class))
                stopService(new Intent(homeActivity, SoundService.class));


        }
    }

    /**
     * Auto-advance step run on the Timer's thread. At a 1 s period, pages 0 through 8 show at 0
     * through 8 s, and at 9 s page is 9, so the timer cancels itself and clears isTimerRunning.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(new Runnable() {

                public void run() {


                    if (page > 8) {
                        timer.cancel();
                        isTimerRunning = false;
                    } else {
                        mView_pager.setCurrentItem(page);
                        page++;
                    }
                }
            });

        }
    }



}
