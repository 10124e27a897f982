/*
 * Lets the user draw a Hafez reading. Tapping either the result image or the book reads an entry
 * into DataStore.mHafez, switches to the result layout, and builds a ViewPager over that entry.
 * isResultActive records which layout is showing. The public setupBack and refreshSelectView
 * methods let the host query that state and return to the selection. Sharing captures the
 * fragment's layout, then writes and shares it together with the poem text on a separate thread.
 * Page changes play a sound, and when scrolling settles the adapter is told which item is current.
 */
package net.talroren.chipsopofak.Fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Adapters.MyHafezPagerAdapter;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.DataStore;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Utils;

public class HafezFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "HafezFragment";

    /**
     * Set true by refreshResultView and false by refreshSelectView; setupBack reports its inverse.
     */
    private boolean isResultActive = false;
    private ImageView mResult_hafez;
    private ImageView mBook;
    private ViewPager mView_pager;
    private MyHafezPagerAdapter mAdapter_hafez;
    private LinearLayout mLayout_select;
    private RelativeLayout mLayout_result;
    private RelativeLayout mLayout_fragment_hafez;
    private ImageView mShare;
    private ProgressBar mProgress_bar;
    private View mView_share;

    private DatabaseAdapter db = DatabaseAdapter.getInstance(getActivity());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hafez, container, false);
        initView(v);
        setupClickListener();
        return v;
    }

    private void initView(View v) {
        mResult_hafez = v.findViewById(R.id.mResult_hafez);
        mBook = v.findViewById(R.id.mBook);
        mView_pager = v.findViewById(R.id.mView_pager);
        mLayout_select = v.findViewById(R.id.mLayout_select);
        mLayout_result = v.findViewById(R.id.mLayout_result);
        mLayout_fragment_hafez = v.findViewById(R.id.mLayout_fragment_hafez);
        mShare = v.findViewById(R.id.mShare);
        mProgress_bar = v.findViewById(R.id.mProgress_bar);
        mView_share = v.findViewById(R.id.mView_share);
        refreshSelectView();
    }

    private void setupClickListener() {
        mResult_hafez.setOnClickListener(this);
        mBook.setOnClickListener(this);
        mView_share.setOnClickListener(this);
        mView_pager.setOnPageChangeListener(this);
    }

    /**
     * The adapter is built from the current DataStore.mHafez, so it must follow the database read.
     * Item 1 is the second page, where the pager opens.
     */
    private void setupHafezPager() {
        mAdapter_hafez = new MyHafezPagerAdapter(getActivity(), DataStore.mHafez, this);
        mView_pager.setAdapter(mAdapter_hafez);
        mView_pager.setCurrentItem(1);
    }

    /**
     * Returns false while a result is shown and true on the select screen.
     */
    public boolean setupBack() {
        return !isResultActive;
    }

    public void refreshSelectView() {
        mLayout_select.setVisibility(View.VISIBLE);
        mLayout_result.setVisibility(View.GONE);
        isResultActive = false;
        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());
    }

    private void refreshResultView() {
        // The layouts are only toggled while the view exists, but the flag is set either way.
        if (getView() != null) {
            mLayout_select.setVisibility(View.GONE);
            mLayout_result.setVisibility(View.VISIBLE);
        }
        isResultActive = true;
        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());
    }

    /**
     * Order matters: the new entry is read first, and the result view and pager are then built
     * from it.
     */
    private void getHafezFal() {
        Utils.playSound(getActivity(), 0);
        DataStore.mHafez = db.getHafezFal();
        refreshResultView();
        setupHafezPager();
        if (getActivity() != null)
            ((FalActivity) getActivity()).refreshAd();
    }

    /**
     * Moves the pager to the given index; mView_pager is set only after onCreateView.
     */
    public void changePage(int position) {
        mView_pager.setCurrentItem(position);
    }

    private void shareHafezFal() {
        if (!Utils.loadPreferences(getActivity(), SharedKeys.SHARE_PERMISSION).isEmpty()) {
            mProgress_bar.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.GONE);
            final String textStr;
            // The text is built on the UI thread while the fragment is attached, since
            // getResources needs that, and it is captured as a final value for the thread.
            textStr = DataStore.mHafez.getPoet() + "\n\n" + getResources().getString(R.string.hafez_desc) + "\n" + DataStore.mHafez.getDescription();
            // The screenshot is taken here on the UI thread. The file write and the share run off
            // it, through this activity, so leaving the screen meanwhile does not break the share.
            final Activity activity = getActivity();
            final Bitmap b = Utils.takeScreenShot(mLayout_fragment_hafez);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = Utils.saveBitmap(b, "hafez.png", activity);

                    Uri imageUri = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".provider", new File(file.getAbsolutePath()));
                    Utils.shareData(imageUri, activity, activity.getString(R.string.share_hafez) + "\n" + textStr);
                }
            });
            t.start();
        } else
            Utils.verifyStoragePermissions(getActivity());
    }

    @Override
    public void onClick(View v) {
        Utils.playSound(getActivity(), 1);
        // The image and the book both draw a reading; the share view starts the share.
        switch (v.getId()) {
            case R.id.mResult_hafez:
            case R.id.mBook:
                getHafezFal();
                break;
            case R.id.mView_share:
                shareHafezFal();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike the fingerprint screen, share controls are reset on every pause regardless of
        // which layout is showing.
        mProgress_bar.setVisibility(View.GONE);
        mShare.setVisibility(View.VISIBLE);
        mView_share.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each newly selected page plays sound 5.
        Utils.playSound(getActivity(), 5);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only once scrolling is idle does the adapter learn the current item and redraw, so
        // intermediate pages during a fling are skipped.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mAdapter_hafez.visibleItemView(mView_pager.getCurrentItem());
            mAdapter_hafez.notifyDataSetChanged();
        }
    }
}
