/*
 * Shows a two-column grid of coffee result entries read from the database, and shares them as a
 * screenshot of the screen plus the adapter's share text. The grid's data is the shared list
 * DataStore.mCoffees, which is cleared and refilled from the database each time the view is
 * created. Sharing needs the stored permission flag; without it the storage permission is
 * requested instead. The share controls are hidden while sharing and restored in onPause, and
 * setMargin lets another component set the grid container's bottom margin.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;

import net.talroren.chipsopofak.Adapters.MyRecyclerCoffeeAdapter;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.DataStore;
import net.talroren.chipsopofak.Interfaces.SetupMarginInterface;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Utils;

public class CoffeeFragment extends Fragment implements View.OnClickListener, SetupMarginInterface {
    private static final int NUMBER_OF_COLUMNS = 2;

    private static final String TAG = "CoffeeFragment";
    private MyRecyclerCoffeeAdapter mAdapter_result;
    private RecyclerView mRecycler_coffee;
    private RelativeLayout mLayout_coffee_fragment;
    private LinearLayout mLayout_recycler;
    private DatabaseAdapter db = DatabaseAdapter.getInstance(getActivity());
    private ImageView mShare;
    private ProgressBar mProgress_bar;
    private View mView_share;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coffee, container, false);

        initView(view);

        // Must run after initView, since it uses mRecycler_coffee, which initView looks up.
        setupCoffeeRecycler();

        mView_share.setOnClickListener(this);

        return view;
    }

    private void initView(View view) {
        mRecycler_coffee = view.findViewById(R.id.mRecycler_coffee);
        mShare = view.findViewById(R.id.mShare);
        mProgress_bar = view.findViewById(R.id.mProgress_bar);
        mLayout_coffee_fragment = view.findViewById(R.id.mLayout_coffee_fragment);
        mLayout_recycler = view.findViewById(R.id.mLayout_recycler);
        mView_share = view.findViewById(R.id.mView_share);

        Utils.playSound(getActivity(), 0);
    }

    private void setupCoffeeRecycler() {
        // Clears the shared list before refilling it, so a recreated view does not append the
        // database rows a second time.
        DataStore.mCoffees.clear();
        GridLayoutManager mLayout_manager = new GridLayoutManager(getActivity(), NUMBER_OF_COLUMNS);
        mRecycler_coffee.setLayoutManager(mLayout_manager);

        DataStore.mCoffees.addAll(db.getCoffeeFal());
        // The adapter holds DataStore.mCoffees itself, so later changes to that list are seen by
        // the adapter once it is notified.
        mAdapter_result = new MyRecyclerCoffeeAdapter(DataStore.mCoffees, getActivity());
        mRecycler_coffee.setAdapter(mAdapter_result);

        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());
    }

    private void shareCoffeeFal() {
        // share only once storage permission was granted
        if (!Utils.loadPreferences(getActivity(), SharedKeys.SHARE_PERMISSION).isEmpty()) {

            // The text comes from the adapter; when it is empty, nothing is captured and an error
            // snackbar is shown instead.
            final String mStr = mAdapter_result.getShareText();
            if (!mStr.isEmpty()) {

                mProgress_bar.setVisibility(View.VISIBLE);
                mShare.setVisibility(View.GONE);

                // The screenshot is taken here on the UI thread. The file save and share run on a
                // worker thread, through this activity, so leaving the screen meanwhile does not
                // break the share. The progress bar stays up until onPause resets it.
                final Activity activity = getActivity();
                final Bitmap src = Utils.takeScreenShot(mLayout_coffee_fragment);
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The file is saved under a fixed name, so each share writes over the
                        // previous screenshot.
                        File file = Utils.saveBitmap(src, "coffee.png", activity);
                        Uri uri = FileProvider.getUriForFile(
                                activity,
                                activity.getApplicationContext().getPackageName() + ".provider", new File(file.getAbsolutePath())
                        );
                        Utils.shareData(uri, activity, activity.getString(R.string.share_coffee) + "\n" + mStr);

                    }
                }).start();

            } else {
                Utils.showSnackBar(mLayout_coffee_fragment, R.string.error_share_coffee, getActivity());
            }

        } else {
            Utils.verifyStoragePermissions(getActivity());
        }
    }

    @Override
    public void onClick(View view) {

        // The only registered click target is mView_share, so every click starts a share.
        shareCoffeeFal();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the share icon that shareCoffeeFal hid and removes the progress bar.
        mProgress_bar.setVisibility(View.GONE);
        mShare.setVisibility(View.VISIBLE);
        mView_share.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMargin(int mMargin) {
        // Changes the container's existing layout params object in place, setting only its bottom
        // margin.
        ViewGroup.MarginLayoutParams parms = ((ViewGroup.MarginLayoutParams) mLayout_recycler.getLayoutParams());
        parms.bottomMargin = mMargin;
    }
}
