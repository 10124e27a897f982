/*
 * Lets the user draw a prophet reading. Tapping the result image or the icon reads an entry into
 * DataStore.mProphet, fills the title and description, fades from the select layout to the result
 * layout, and records the text to share. isResultActive tracks the visible layout. The public
 * setupBack and refreshSelectView methods let the host query it and go back. Sharing captures a
 * screenshot on the UI thread, then saves and shares it with the stored text on a background
 * thread, provided a share-permission preference exists; otherwise storage permissions are
 * requested.
 */
package net.talroren.chipsopofak.Fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.DataStore;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Utils;

public class ProphetFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ProphetFragment";

    private boolean isResultActive = false;
    private TextView mTitle;
    private ImageView mResult;
    private ImageView mIcon;
    private LinearLayout mLayout_select;
    private RelativeLayout mLayout_result;
    private RelativeLayout mLayout_fragment_prophet;
    private ImageView mShare;
    /**
     * Title and description joined by a newline, set in getProphetFal and read by the share
     * thread; it stays null until a reading is drawn.
     */
    private String mShareStr;
    private ProgressBar mProgress_bar;
    private View mView_share;
    private TextView mDescription;

    private DatabaseAdapter db = DatabaseAdapter.getInstance(getActivity());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_prophet, container, false);
        initView(v);
        setupClick();
        return v;
    }

    private void initView(View v) {
        mResult = v.findViewById(R.id.mResult);
        mShare = v.findViewById(R.id.mShare);
        mIcon = v.findViewById(R.id.mIcon);
        mTitle = v.findViewById(R.id.mTitle);
        mDescription = v.findViewById(R.id.mDescription);
        mLayout_select = v.findViewById(R.id.mLayout_select);
        mLayout_result = v.findViewById(R.id.mLayout_result);
        mLayout_fragment_prophet = v.findViewById(R.id.mLayout_fragment_prophet);
        mView_share = v.findViewById(R.id.mView_share);
        mProgress_bar = v.findViewById(R.id.mProgress_bar);
        refreshSelectView();
    }

    /**
     * Public so the host can return from a result to the selection; it clears isResultActive.
     */
    public void refreshSelectView() {
        mLayout_select.setVisibility(View.VISIBLE);
        mLayout_result.setVisibility(View.GONE);
        isResultActive = false;
        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());
    }

    private void refreshResultView() {
        mLayout_select.setVisibility(View.GONE);
        mLayout_result.setVisibility(View.VISIBLE);
        // The select layout fades out over 1800 ms while the result fades in over 3200 ms.
        Utils.fadeOutAnimation(mLayout_select, 1800);
        Utils.fadeInAnimation(mLayout_result, 3200);
        isResultActive = true;
        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());
    }

    private void setupClick() {
        mResult.setOnClickListener(this);
        mIcon.setOnClickListener(this);
        mView_share.setOnClickListener(this);
    }

    /**
     * Returns false while a result is shown and true on the select screen.
     */
    public boolean setupBack() {
        return !isResultActive;
    }

    /**
     * Order matters: the database read fills DataStore.mProphet, its fields fill the TextViews,
     * the result view is shown, and then the share text is taken from the TextViews.
     */
    private void getProphetFal() {
        Utils.playSound(getActivity(), 0);
        DataStore.mProphet = db.getProphetFal();
        mTitle.setText(DataStore.mProphet.getTitle());
        mDescription.setText(DataStore.mProphet.getDescription());
        refreshResultView();
        // The share text is read back from the TextViews, so it matches exactly what is displayed.
        mShareStr = mTitle.getText().toString() + "\n" + mDescription.getText().toString();
        if (getActivity() != null)
            ((FalActivity) getActivity()).refreshAd();
    }

    private void shareProphetFal() {
        // Sharing proceeds only when the value stored under SHARE_PERMISSION is non-empty.
        if (!Utils.loadPreferences(getActivity(), SharedKeys.SHARE_PERMISSION).isEmpty()) {
            mProgress_bar.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.GONE);
            // The screenshot is taken here on the UI thread. The file save and the share run off
            // it, through this activity, so leaving the screen meanwhile does not break the share.
            // The progress bar stays visible until onPause resets it.
            final Activity activity = getActivity();
            final Bitmap b = Utils.takeScreenShot(mLayout_fragment_prophet);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = Utils.saveBitmap(b, "prophet.png", activity);

                    Uri imageUri = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".provider", new File(file.getAbsolutePath()));
                    // mShareStr is read when the thread runs, not when it is started.
                    Utils.shareData(imageUri, activity, activity.getString(R.string.share_prophet) + "\n" + mShareStr);
                }
            });
            t.start();
        } else
            Utils.verifyStoragePermissions(getActivity());
    }

    @Override
    public void onClick(View v) {
        Utils.playSound(getActivity(), 1);
        // The result image and the icon both draw a reading; every click first plays sound 1.
        switch (v.getId()) {
            case R.id.mResult:
            case R.id.mIcon:
                getProphetFal();
                break;
            case R.id.mView_share:
                shareProphetFal();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Share controls are reset on every pause, whichever layout is showing.
        mProgress_bar.setVisibility(View.GONE);
        mShare.setVisibility(View.VISIBLE);
        mView_share.setVisibility(View.VISIBLE);
    }
}
