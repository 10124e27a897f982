/*
 * Shows one abjad reading: it loads a record from the database, turns the first three non-space
 * characters of its letters into three cards in a horizontal list, and reveals the result on a
 * tap. The tap flips the cards in turn on a background thread, then fades in the letters and
 * description 1500 ms later. The record and the card list live in DataStore, where the adapter and
 * the share text read them. The share button screenshots the layout and shares it with the
 * reading's text once storage permission is recorded.
 */
package net.talroren.chipsopofak.Fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import net.talroren.chipsopofak.Adapters.MyRecyclerAbjadAdapter;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.DataStore;
import net.talroren.chipsopofak.Entities.AbjadCard;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Utils;

public class AbjadFragment extends Fragment implements View.OnClickListener {


    /**
     * Number of cards: getAbjadFal reads this many characters, and the timer flips this many
     * cards.
     */
    private static final int ABJAD_CARDS = 3;
    private static final String TAG = "AbjadFragment";
    /**
     * Set to false when a tap starts the result sequence, and set back to true by the inner
     * delayed runnable in refreshResultView, about 3000 ms later.
     */
    public boolean isBack = true;
    private View mView_share;
    private ImageView mResult_abjad, mShare;
    private TextView mDescription_result, mTitle_result;
    private RelativeLayout mLayout_result, mLayout_fragment_abjad, mLayout_middleText1, mLayout_middleText2;
    private ProgressBar mProgress_bar;
    private ScrollView mScroll_view;
    private LinearLayout mLayout_select;
    private RecyclerView mRecycler_abjad;
    private MyRecyclerAbjadAdapter mAdapter_abjad;
    private DatabaseAdapter db = DatabaseAdapter.getInstance(getActivity());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before setupAbjadRecycler, because that step needs mRecycler_abjad to
        // be bound.
        View view = inflater.inflate(R.layout.fragment_abjad, container, false);
        initView(view);
        setupAbjadRecycler();
        setupClickListener();
        return view;
    }

    /**
     * Every view is bound before refreshSelectView runs, because it sets the visibility of several
     * of them.
     */
    private void initView(View view) {

        mResult_abjad = view.findViewById(R.id.mResult_abjad);
        mShare = view.findViewById(R.id.mShare);
        mDescription_result = view.findViewById(R.id.mDescription_result);
        mTitle_result = view.findViewById(R.id.mTitle_result);
        mLayout_result = view.findViewById(R.id.mLayout_result);
        mLayout_fragment_abjad = view.findViewById(R.id.mLayout_fragment_abjad);
        mLayout_select = view.findViewById(R.id.mLayout_select);
        mLayout_middleText1 = view.findViewById(R.id.mLayout_middleText1);
        mLayout_middleText2 = view.findViewById(R.id.mLayout_middleText2);
        mRecycler_abjad = view.findViewById(R.id.mRecycler_abjad);
        mScroll_view = view.findViewById(R.id.mScroll_view);
        mProgress_bar = view.findViewById(R.id.mProgress_bar);
        mView_share = view.findViewById(R.id.mView_share);
        refreshSelectView();
    }

    private void setupAbjadRecycler() {
        // The shared card list must be filled before the adapter is built on that same list.
        getAbjadFal();
        LinearLayoutManager layoutManager = new LinearLayoutManager((getActivity()), LinearLayoutManager.HORIZONTAL, false);
        // With reverse layout, item 0 sits at the far end, so the cards run from right to left.
        layoutManager.setReverseLayout(true);
        mRecycler_abjad.setLayoutManager(layoutManager);
        // The adapter is handed the DataStore list, so the indexes passed to startFlipAnimation
        // match the order in which getAbjadFal added the cards.
        mAdapter_abjad = new MyRecyclerAbjadAdapter(DataStore.mAbjadCards, getActivity());
        mRecycler_abjad.setAdapter(mAdapter_abjad);
    }

    private void setupClickListener() {
        mResult_abjad.setOnClickListener(this);
        mView_share.setOnClickListener(this);
    }

    /**
     * Hides the tap target so it cannot be tapped again, then starts the flip timer.
     * refreshResultView is called at once without waiting for the thread, so its 1500 ms delay
     * overlaps the flips at 0, 400 and 800 ms.
     */
    private void showAbjadResult() {
        isBack = false;
        Utils.playSound(getActivity(), 0);
        mResult_abjad.setVisibility(View.GONE);
        try {
            // Starts the flips at 0, 400 and 800 ms, for cards 0, 1 and 2. View changes are posted
            // to the UI thread, through this activity, because this loop runs on its own thread.
            final Activity activity = getActivity();
            Thread timer = new Thread() {
                // Starting at -1 with a post-increment check, the tests see -1, 0 and 1 and pass,
                // so the bodies run with i at 0, 1 and 2. The fourth test sees 2 and stops.
                int i = -1;

                public void run() {
                    while (i++ < (ABJAD_CARDS - 1)) {
                        try {
                            // Each post flips the card of its own turn, however late it runs.
                            final int card = i;
                            activity.runOnUiThread(new Runnable() {  // change view in ui thread
                                @Override
                                public void run() {
                                    mAdapter_abjad.startFlipAnimation(card);
                                }
                            });
                            // The thread also sleeps after the last card, so it ends about 1200 ms
                            // after it starts.
                            sleep(400);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "" + e.getMessage());
                        }
                    }
                }
            };
            timer.start();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        refreshResultView();

    }

    /**
     * Clears the shared list, then loads a fresh record and makes one card from each of the first
     * three characters once spaces are removed. For example, letters "a b c d" become "abcd",
     * giving cards a, b and c. The letters need at least three non-space characters, or charAt
     * throws StringIndexOutOfBoundsException.
     */
    private void getAbjadFal() {
        DataStore.mAbjadCards.clear();
        DataStore.mAbjad = db.getAbjadFal();
        for (int i = 0; i < ABJAD_CARDS; i++) {
            AbjadCard abjadCard = new AbjadCard(0, String.valueOf(DataStore.mAbjad.getLetters().replace(" ", "").charAt(i)));
            DataStore.mAbjadCards.add(abjadCard);
        }
    }

    /**
     * Scrolls to the top at once. After 1500 ms it fills in and fades in the result and fades out
     * the middle texts. After another 1500 ms it sets isBack. The title shows the letters as
     * stored, spaces included.
     */
    private void refreshResultView() {
        mScroll_view.scrollTo(0, 0);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mLayout_result.setVisibility(View.VISIBLE);
                mDescription_result.setText(DataStore.mAbjad.getDescription());
                mTitle_result.setText(DataStore.mAbjad.getLetters());
                Utils.fadeInAnimation(mLayout_result, 1300);
                Utils.fadeOutAnimation(mLayout_middleText1, 1500);
                Utils.fadeOutAnimation(mLayout_middleText2, 1500);

                // INVISIBLE rather than GONE keeps the space these texts take up, so the layout
                // around them does not shift.
                mLayout_middleText1.setVisibility(View.INVISIBLE);
                mLayout_middleText2.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isBack = true;
                    }
                }, 1500);

            }
        }, 1500);

    }

    /**
     * Returns to the state before a reading: the result is hidden and the tap target and middle
     * texts are shown.
     */
    private void refreshSelectView() {
        mLayout_result.setVisibility(View.GONE);
        mResult_abjad.setVisibility(View.VISIBLE);
        mLayout_middleText1.setVisibility(View.VISIBLE);
        mLayout_middleText2.setVisibility(View.VISIBLE);
        // getActivity is null while the fragment is detached, so the ad is set up only when it is
        // attached.
        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());
    }

    /**
     * A non-empty stored preference counts as permission granted. Otherwise it only asks for
     * storage permission and returns, so the user must tap share again.
     */
    private void shareAbjadFal() {
        //verifying write permission
        if (!Utils.loadPreferences(getActivity(), SharedKeys.SHARE_PERMISSION).isEmpty()) {
            // Sharing works only once the result is visible, which is 1500 ms after the tap.
            // Before then a snackbar error is shown.
            if (mLayout_result.getVisibility() == View.VISIBLE) {
                // onPause restores the icon and hides the progress bar again.
                mProgress_bar.setVisibility(View.VISIBLE);
                mShare.setVisibility(View.GONE);
                // The screenshot is taken here on the UI thread. The file write and building the
                // share intent run off it, through this activity, so leaving the screen meanwhile
                // does not break the share.
                final Activity activity = getActivity();
                final Bitmap bitmap = Utils.takeScreenShot(mLayout_fragment_abjad);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File saveImage = Utils.saveBitmap(bitmap, "abjad.png", activity);
                        // The authority is the package name plus ".provider", which must match the
                        // FileProvider authority declared for the app.
                        Uri imageUri = FileProvider.getUriForFile(
                                activity,
                                activity.getApplicationContext().getPackageName() + ".provider",
                                new File(saveImage.getAbsolutePath()));
                        // The share text is the label, the letters and the description, each on
                        // its own line.
                        Utils.shareData(imageUri, activity, activity.getString(R.string.share_abjad) + "\n" + DataStore.mAbjad.getLetters() + "\n"
                                + DataStore.mAbjad.getDescription());
                    }
                }).start();
            } else
                Utils.showSnackBar(mLayout_fragment_abjad, R.string.error_share, getActivity());

        } else {
            Utils.verifyStoragePermissions(getActivity());

        }
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for every click before dispatch, even for an id that matches no
        // case.
        Utils.playSound(getActivity(), 1);
        switch (v.getId()) {
            case R.id.mResult_abjad:
                showAbjadResult();
                break;
            case R.id.mView_share:
                shareAbjadFal();
                break;
        }
    }

    /**
     * Resets the share controls, so the screen shows the share icon rather than the progress bar
     * when it returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        mProgress_bar.setVisibility(View.GONE);
        mShare.setVisibility(View.VISIBLE);
        mView_share.setVisibility(View.VISIBLE);
    }
}
