/*
 * Shows one fortune screen, picked by the int extra "fal_type" on the launching intent, inside a
 * single frame, and loads a banner ad under it. onCreate reads the type, adds the matching
 * fragment under a fixed tag and logs a view event to Firebase Analytics. Back presses go through
 * setupBack, which finds whichever tagged fragment is visible and asks it whether the activity
 * should leave. Leaving goes through callBack, which shows a splash ad before the normal back
 * behaviour. The background sound service is started on resume unless the user muted it, and
 * stopped once the app's UI is hidden.
 */
package net.talroren.chipsopofak.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.talroren.chipsopofak.DataStore;
import net.talroren.chipsopofak.Fragments.AbjadFragment;
import net.talroren.chipsopofak.Fragments.AngelFragment;
import net.talroren.chipsopofak.Fragments.AstrologyFragment;
import net.talroren.chipsopofak.Fragments.CandleFragment;
import net.talroren.chipsopofak.Fragments.CoffeeFragment;
import net.talroren.chipsopofak.Fragments.FingerPrintFragment;
import net.talroren.chipsopofak.Fragments.HafezFragment;
import net.talroren.chipsopofak.Fragments.ProphetFragment;
import net.talroren.chipsopofak.Fragments.TarotFragment;
import net.talroren.chipsopofak.Interfaces.SetupMarginInterface;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Services.SoundService;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Statistics;
import net.talroren.chipsopofak.Utils;

public class FalActivity extends AppCompatActivity {

    private static final String TAG = FalActivity.class.getSimpleName();
    /**
     * Set to this in initView and passed as the Context to Utils calls and service intents.
     */
    private FalActivity falActivity;
    /**
     * Defaults to 0 when the intent has no "fal_type" extra; a value that matches no case in
     * getCurrentFal adds no fragment, so the frame stays empty.
     */
    private int mType = 0;
    /**
     * Only valid between beginTransaction and commit in setupCurrentFragment; getCurrentFal writes
     * into it and needs it to be open.
     */
    private FragmentTransaction ft;
    /**
     * Receives the bottom padding from setMargin (the ad-height dimension) and removeMargin (0).
     */
    private SetupMarginInterface mMarginInterface;
    private AdView mAdView;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window shrink when the soft keyboard opens, so input fields inside the
        // fragments stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_fal);
        initView();
        // Must follow initView, because getCurrentFal reads mType and trackFBView logs through
        // mFirebaseAnalytics. A recreated activity keeps the fragment restored from its state.
        if (savedInstanceState == null)
            setupCurrentFragment();
        setupAdvertisement();
    }

    private void initView() {
        falActivity = this;
        mType = getIntent().getIntExtra("fal_type", 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(falActivity);

    }

    /**
     * Queues a replace of the frame with a new fragment for mType and logs it. The tag is the
     * Statistics name constant, which is what setupBack later looks up with findFragmentByTag. The
     * analytics item id is the type number as text, and the item name is that tag.
     */
    private void getCurrentFal() {

        switch (mType) {
            case Statistics.TYPE_ABJAD:
                ft.replace(R.id.mFrame_layout, new AbjadFragment(), Statistics.ABJAD_FRAGMENT);
                trackFBView(Statistics.ABJAD_FRAGMENT, String.valueOf(Statistics.TYPE_ABJAD));
                break;
            case Statistics.TYPE_HAFEZ:
                ft.replace(R.id.mFrame_layout, new HafezFragment(), Statistics.HAFEZ_FRAGMENT);
                trackFBView(Statistics.HAFEZ_FRAGMENT, String.valueOf(Statistics.TYPE_HAFEZ));
                break;
            case Statistics.TYPE_TAROT:
                ft.replace(R.id.mFrame_layout, new TarotFragment(), Statistics.TAROT_FRAGMENT);
                trackFBView(Statistics.TAROT_FRAGMENT, String.valueOf(Statistics.TYPE_TAROT));
                break;
            case Statistics.TYPE_ASTROLOGY:
                ft.replace(R.id.mFrame_layout, new AstrologyFragment(), Statistics.ASTROLOGY_FRAGMENT);
                trackFBView(Statistics.ASTROLOGY_FRAGMENT, String.valueOf(Statistics.TYPE_ASTROLOGY));
                break;
            case Statistics.TYPE_COFFEE:
                ft.replace(R.id.mFrame_layout, new CoffeeFragment(), Statistics.COFFEE_FRAGMENT);
                trackFBView(Statistics.COFFEE_FRAGMENT, String.valueOf(Statistics.TYPE_COFFEE));
                break;
            case Statistics.TYPE_FINGER_PRINT:
                ft.replace(R.id.mFrame_layout, new FingerPrintFragment(), Statistics.FINGER_PRINT_FRAGMENT);
                trackFBView(Statistics.FINGER_PRINT_FRAGMENT, String.valueOf(Statistics.TYPE_FINGER_PRINT));
                break;
            case Statistics.TYPE_ANGEL:
                ft.replace(R.id.mFrame_layout, new AngelFragment(), Statistics.ANGEL_FRAGMENT);
                trackFBView(Statistics.ANGEL_FRAGMENT, String.valueOf(Statistics.TYPE_ANGEL));
                break;
            case Statistics.TYPE_CANDLE:
                ft.replace(R.id.mFrame_layout, new CandleFragment(), Statistics.CANDLE_FRAGMENT);
                trackFBView(Statistics.CANDLE_FRAGMENT, String.valueOf(Statistics.TYPE_CANDLE));
                break;
            case Statistics.TYPE_PROPHET:
                ft.replace(R.id.mFrame_layout, new ProphetFragment(), Statistics.PROPHET_FRAGMENT);
                trackFBView(Statistics.PROPHET_FRAGMENT, String.valueOf(Statistics.TYPE_PROPHET));
                break;
        }

    }


    /**
     * Calls super.onBackPressed directly; calling this.onBackPressed would loop back into
     * setupBack.
     */
    private void callBack() {
        Utils.setupSplashAd(falActivity);
        super.onBackPressed();
    }

    public void setInterfaceListener(Fragment fragment) {

    }

    /**
     * Opens the transaction, lets getCurrentFal fill it, then commits; getCurrentFal must run
     * between these two calls.
     */
    private void setupCurrentFragment() {
        ft = getSupportFragmentManager().beginTransaction();
        getCurrentFal(); // get Current FAl
        ft.commit();
    }

    /**
     * Plays click sound 1, then checks the tags in a fixed order and handles only the first
     * fragment that is visible. For a boolean setupBack, true means leave the activity and false
     * means step back inside the fragment. Abjad leaves only when its isBack flag is set, Coffee
     * and FingerPrint always leave, and Candle leaves when setupBack returns true or isBack is
     * set. If no tagged fragment is visible, the default back behaviour runs.
     */
    private void setupBack() {
        Utils.playSound(falActivity, 1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment tarotFragment = fragmentManager.findFragmentByTag(Statistics.TAROT_FRAGMENT);
        Fragment astrologyFragment = fragmentManager.findFragmentByTag(Statistics.ASTROLOGY_FRAGMENT);
        Fragment hafezFragment = fragmentManager.findFragmentByTag(Statistics.HAFEZ_FRAGMENT);
        Fragment angelFragment = fragmentManager.findFragmentByTag(Statistics.ANGEL_FRAGMENT);
        Fragment abjadFragment = fragmentManager.findFragmentByTag(Statistics.ABJAD_FRAGMENT);
        Fragment coffeeFragment = fragmentManager.findFragmentByTag(Statistics.COFFEE_FRAGMENT);
        Fragment printFragment = fragmentManager.findFragmentByTag(Statistics.FINGER_PRINT_FRAGMENT);
        Fragment candleFragment = fragmentManager.findFragmentByTag(Statistics.CANDLE_FRAGMENT);
        Fragment prophetFragment = fragmentManager.findFragmentByTag(Statistics.PROPHET_FRAGMENT);


        if (tarotFragment != null && tarotFragment.isVisible()) {
            if (((TarotFragment) tarotFragment).setupBack()) {
                callBack();
            } else {
                if (((TarotFragment) tarotFragment).isBack)
                    ((TarotFragment) tarotFragment).refreshSelectView();
            }
        } else if (astrologyFragment != null && astrologyFragment.isVisible()) {
            // Astrology returns a code rather than a boolean: 2 leaves the activity, 1 redraws the
            // launch view from DataStore.mAstrology, and any other value shows the selection view.
            int result = ((AstrologyFragment) astrologyFragment).setupBack();
            if (result == 2)
                callBack();
            else if (result == 1)
                ((AstrologyFragment) astrologyFragment).refreshLaunchView(DataStore.mAstrology);
            else
                ((AstrologyFragment) astrologyFragment).refreshSelectView();

        } else if (hafezFragment != null && hafezFragment.isVisible()) {
            if (((HafezFragment) hafezFragment).setupBack())
                callBack();
            else
                ((HafezFragment) hafezFragment).refreshSelectView();

        } else if (angelFragment != null && angelFragment.isVisible()) {
            if (((AngelFragment) angelFragment).setupBack())
                callBack();
            else {
                if (((AngelFragment) angelFragment).isBack)
                    ((AngelFragment) angelFragment).refreshSelectView();
            }

        } else if (abjadFragment != null && abjadFragment.isVisible()) {
            // Unless isBack is set, the press does nothing, so the user stays on the Abjad screen.
            if (((AbjadFragment) abjadFragment).isBack)
                callBack();

        } else if (coffeeFragment != null && coffeeFragment.isVisible()) {
            callBack();

        } else if (printFragment != null && printFragment.isVisible()) {
            callBack();

        }  else if (candleFragment != null && candleFragment.isVisible())  {
            if (((CandleFragment)candleFragment).setupBack()) {
                callBack();
            } else {
                if (((CandleFragment)candleFragment).isBack)
                    callBack();
            }
        } else if (prophetFragment != null && prophetFragment.isVisible()) {
            if (((ProphetFragment)prophetFragment).setupBack()) {
                callBack();
            } else
                ((ProphetFragment)prophetFragment).refreshSelectView();
        }
        else
            super.onBackPressed();
    }

    /**
     * Passes the content rating from resources as an AdMob network extra. Any exception is only
     * logged, so a failure to load the ad never stops onCreate.
     */
    private void setupAdvertisement() {
        try {
            mAdView = (AdView) findViewById(R.id.adView);
            //max_ad_content_rating
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", getResources().getString(R.string.content_rating));
            AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            mAdView.loadAd(request);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                }
            });
        } catch (Exception e) {
            // The empty-string prefix turns a null message into the text "null" before it is
            // logged.
            Log.e(TAG, "" + e.getMessage());
        }
    }


    //GA
    private void trackFBView(String screen, String fal) {
        // Marks the screen as current, using the tag as both the screen name and the class
        // override. It then logs a VIEW_ITEM event carrying the type number and the tag.
        mFirebaseAnalytics.setCurrentScreen(this,
                screen, screen /* class override */);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, fal);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, screen);
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }




    private void setMargin() {
        // getDimension returns pixels as a float, and the cast drops the fraction.
        mMarginInterface.setMargin((int) getResources().getDimension(R.dimen.margin_bottom_ads));
    }

    private void removeMargin() {
        mMarginInterface.setMargin(0);
    }

    public void refreshAd() {
        try {
            // Unlike setupAdvertisement, this request carries no content-rating extra.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }


    @Override
    public void onBackPressed() {
        // Every back press, including the system one, goes through the fragment-aware routing.
        setupBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty IS_SOUND_PLAYING value means sound is on; HomeActivity stores a value under
        // that key when the user mutes.
        if (Utils.loadPreferences(falActivity, SharedKeys.IS_SOUND_PLAYING).isEmpty())
            startService(new Intent(falActivity, SoundService.class));

    }


    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down.
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_UI_HIDDEN arrives when none of the app's UI is visible any more, so the
        // music stops in the background; onResume starts it again.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            if (Utils.isMyServiceRunning(falActivity, SoundService.class))
                stopService(new Intent(falActivity, SoundService.class));


        }
    }

}
