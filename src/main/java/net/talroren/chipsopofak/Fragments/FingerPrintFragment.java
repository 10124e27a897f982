/*
 * Runs a hold-to-scan fingerprint reading. Pressing the finger icon starts its background
 * transition and schedules a runnable on mHandler. Releasing early cancels that runnable and plays
 * the transition back. Holding for the full SCAN_DURATION vibrates, disables the icon, and after a
 * further delay reads an entry from the database into DataStore.mFingerPrint and switches from the
 * select layout to the result layout. The result can then be shared as a screenshot plus text, but
 * only once a share-permission preference is stored; otherwise storage permissions are requested.
 */
package net.talroren.chipsopofak.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.DataStore;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Utils;

public class FingerPrintFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "FingerPrintFragment";

    /**
     * Milliseconds used both as the transition length and as the delay before myRunnable, so the
     * icon's fill and the result trigger end together; it is reused as the select layout's
     * fade-out time.
     */
    private static final int SCAN_DURATION = 2000;
    private static final int FADE_IN_DU = 3500;
    /**
     * Vibration length in milliseconds; tripled (300 * 3 = 900 ms) it is also the delay between
     * the vibration and the result being shown.
     */
    private static final int VIBRATE_DU = 300;

    private LinearLayout mLayout_select;
    private RelativeLayout mLayout_result;
    private RelativeLayout mLayout_fragment_finger_print;
    private TransitionDrawable mTransition;
    private Handler mHandler;
    /**
     * Time of the last ACTION_DOWN; the hold length derived from it reverses the transition at the
     * same pace, so an 800 ms press fades back over 800 ms.
     */
    private long mLastDown;
    private long mLastDuration;
    private ImageView mShare;
    private TextView mDescription_result;
    private View mView_share;
    private ProgressBar mProgress_bar;
    private ScrollView mScroll_view;
    private ImageView mIcon_finger;
    /**
     * True only while the finger is down; myRunnable checks it so a result is produced only if the
     * press is still held when it fires.
     */
    private boolean isScanFinished = false;

    private DatabaseAdapter db = DatabaseAdapter.getInstance(getActivity());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_finger_print, container, false);
        initView(v);
        setupClick();
        return v;
    }

    private void initView(View v) {
        mLayout_select = v.findViewById(R.id.mLayout_select);
        mLayout_result = v.findViewById(R.id.mLayout_result);
        mLayout_fragment_finger_print = v.findViewById(R.id.mLayout_fragment_finger_print);
        mIcon_finger = v.findViewById(R.id.mIcon_finger);
        mShare = v.findViewById(R.id.mShare);
        mProgress_bar = v.findViewById(R.id.mProgress_bar);
        mScroll_view = v.findViewById(R.id.mScroll_view);
        mDescription_result = v.findViewById(R.id.mDescription_result);
        mView_share = v.findViewById(R.id.mView_share);
        // Created during onCreateView on the UI thread, so posted runnables run there;
        // removeCallbacks on release only works because it targets this same handler.
        mHandler = new Handler();
        // The fragment always starts on the select screen.
        refreshSelectView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupClick() {
        mView_share.setOnClickListener(this);

        mIcon_finger.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // On press: mark the hold as active, note its start, then start the visual
                    // scan and the delayed check.
                    isScanFinished = true;
                    mLastDown = System.currentTimeMillis();
                    setupScan();

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // Clearing the flag and removing the pending runnable means a release before
                    // SCAN_DURATION yields no result.
                    isScanFinished = false;
                    mHandler.removeCallbacks(myRunnable);
                    mLastDuration = System.currentTimeMillis() - mLastDown;
                    // The cast to int is enough for any realistic press length in milliseconds.
                    mTransition.reverseTransition((int) mLastDuration);
                }

                // Consuming the event keeps this view as the gesture target, so the later UP or
                // CANCEL events reach this listener.
                return true;
            }
        });
    }

    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isScanFinished)
                return;
            getFingerPrintFal();
        }
    };

    private void setupScan() {
        // The icon's background must be a TransitionDrawable, or this cast throws
        // ClassCastException.
        mTransition = (TransitionDrawable) mIcon_finger.getBackground();
        mTransition.startTransition(SCAN_DURATION);
        mHandler.postDelayed(myRunnable, SCAN_DURATION);
    }

    private void refreshSelectView() {
        mLayout_select.setVisibility(View.VISIBLE);
        mLayout_result.setVisibility(View.GONE);
        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());
    }

    private void refreshResultView() {
        // Resets the scroll so each new result is shown from its top.
        mScroll_view.scrollTo(0, 0);
        mLayout_select.setVisibility(View.GONE);
        mLayout_result.setVisibility(View.VISIBLE);
        // Reads DataStore.mFingerPrint, so this must run after getFingerPrintFal has stored the
        // new entry.
        mDescription_result.setText(DataStore.mFingerPrint.getDescription());
        Utils.fadeOutAnimation(mLayout_select, SCAN_DURATION);
        Utils.fadeInAnimation(mLayout_result, FADE_IN_DU);
        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());
    }

    /**
     * Called from myRunnable once a full hold completes.
     */
    private void getFingerPrintFal() {
        vibrate();
        // Detaching the listener makes each view give one result; only onCreateView installs it
        // again.
        mIcon_finger.setOnTouchListener(null);
        // Showing the result 900 ms later lets the vibration finish first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.playSound(getActivity(), 0);
                DataStore.mFingerPrint = db.getFingerPrint();
                refreshResultView();
            }

        }, VIBRATE_DU * 3);
        // Runs immediately, not after the delay; the host activity must be a FalActivity or the
        // cast fails.
        if (getActivity() != null)
            ((FalActivity) getActivity()).refreshAd();
    }

    private void shareFingerPrint() {
        // Sharing proceeds only when the value stored under SHARE_PERMISSION is non-empty.
        if (!Utils.loadPreferences(getActivity(), SharedKeys.SHARE_PERMISSION).isEmpty()) {
            mProgress_bar.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.GONE);
            // The screenshot is taken here on the UI thread. The file save and the share run off
            // it, through this activity, so leaving the screen meanwhile does not break the share.
            // The progress bar stays visible until onPause resets it.
            final Activity activity = getActivity();
            final Bitmap b = Utils.takeScreenShot(mLayout_fragment_finger_print);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = Utils.saveBitmap(b, "fingerprint.png", activity);

                    // The authority is the package name plus ".provider", which must match the
                    // FileProvider declared for the app.
                    Uri imageUri = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".provider", new File(file.getAbsolutePath()));
                    Utils.shareData(imageUri, activity, activity.getString(R.string.share_finger_print) + "\n" + DataStore.mFingerPrint.getDescription());
                }
            });

            t.start();
        } else
            Utils.verifyStoragePermissions(getActivity());
    }

    private void vibrate() {
        // API 26 and up take a VibrationEffect; older versions use the plain duration overload.
        // Both skip when detached or when no vibrator service is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getActivity() != null) {
                Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null)
                    v.vibrate(VibrationEffect.createOneShot(VIBRATE_DU, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (getActivity() != null) {
                Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null)
                    v.vibrate(VIBRATE_DU);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Share controls are restored only when the result screen is showing.
        if (mLayout_result.getVisibility() == View.VISIBLE) {
            mView_share.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.VISIBLE);
            mProgress_bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click plays sound 1 before being dispatched.
        Utils.playSound(getActivity(), 1);

        if (v.getId() == R.id.mView_share)
            shareFingerPrint();
    }
}
