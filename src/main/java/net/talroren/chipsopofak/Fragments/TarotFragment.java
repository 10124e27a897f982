/*
 * Runs a tarot reading screen in three stages: choose a reading type from a grid loaded from the
 * database, pick cards from a fanned deck of 13 face-down images, then see the flipped results,
 * which can be shared as a screenshot. openTarotCard moves to the picking stage, loads the reading
 * entries for the card count into DataStore.mTarots and resets the list of open slots. Each deck
 * click fills the first open slot and records slot to image in mMap, so visibleTarot can return
 * that image to the deck. Clicking mResult flips the chosen slots on a background thread in 400 ms
 * steps. After a delay set by the card count, it switches to the result grid, which reads the same
 * DataStore.mTarots list.
 */
package net.talroren.chipsopofak.Fragments;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Adapters.MyRecyclerTarotAdapter;
import net.talroren.chipsopofak.Adapters.MyRecyclerTarotCardAdapter;
import net.talroren.chipsopofak.Adapters.MyRecyclerTarotResultAdapter;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.DataStore;
import net.talroren.chipsopofak.Entities.TarotCard;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Utils;

/**
 * Acts as its own click handler for the result and share views, and answers back navigation
 * through setupBack according to which stage is showing.
 */
public class TarotFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "TarotFragment";
    /**
     * Size of the deck; mImages holds one ImageView per card, and addTarotCards uses the indexes 0
     * to 12 as view ids.
     */
    private static final int NUMBER_OF_CARDS = 13;
    private static final int NUMBER_OF_COLUMNS = 2;

    //ONE=1,TWO=2,THREE=3,FOUR=4
    private int mCard_count = 0;
    //used for arraylist<mCard_select> for checking position of select card
    private int mPosition = 0;
    //if card_count is 1 then we have only 1 column in result view as default it is 2
    private int mResult_columns = NUMBER_OF_COLUMNS;
    /**
     * Last delay chosen by setDelayTime; a card count outside 1 to 4 reuses the previous value,
     * which is zero on first use.
     */
    private int mDelayAnim = 0;

    // This is for checking when card is in result view
    private boolean isResultActive = false;

    /**
     * Result slots still waiting for a card, stored as slot indexes into the tarot recycler; null
     * until openTarotCard calls initializeCardArrays.
     */
    private ArrayList<Integer> positionArray;
    /**
     * Maps a filled slot index to the deck image index that filled it, so visibleTarot can return
     * that exact image; entries are overwritten when a slot is filled again and are never removed
     * here.
     */
    private HashMap<Integer, Integer> mMap;

    private View view, mView_share;
    public RelativeLayout mLayout_fragment_tarot;
    private LinearLayout mLayout_select, mLayout_launch;
    private RelativeLayout mLayout_result, mLayout_cards;
    private RecyclerView mRecycler_tarot, mRecycler_result, mRecycler_tarot_card;
    private MyRecyclerTarotAdapter mAdapter_tarot;
    private MyRecyclerTarotResultAdapter mAdapter_result;
    private TextView mName1, mName2, mName3, mDesc1, mDesc2, mDesc3;
    private ImageView mResult, mShare;
    private ImageView[] mImages;
    private ProgressBar mProgress_bar;
    /**
     * Set false while the flips in getTarotFal run, and set true again once the result flip starts
     * in visibleTarotResult.
     */
    public boolean isBack = true;

    private DatabaseAdapter db = DatabaseAdapter.getInstance(getActivity());


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Initialize Objects
        view = inflater.inflate(R.layout.fragment_tarot, container, false);
        // initView must run first, because the setup calls below read the views and the mImages
        // array that it creates.
        initView(view);
        setupTarotCardRecycler();
        setupCardsClickListener();
        setupClickListener();
        return view;
    }

    private void initView(View v) {
        //Initializing Layout
        mLayout_select = (LinearLayout) v.findViewById(R.id.mLayout_select);
        mLayout_launch = (LinearLayout) v.findViewById(R.id.mLayout_launch);
        mLayout_result = (RelativeLayout) v.findViewById(R.id.mLayout_result);
        mLayout_fragment_tarot = (RelativeLayout) v.findViewById(R.id.mLayout_fragment_tarot);
        mLayout_cards = (RelativeLayout) v.findViewById(R.id.mLayout_cards);

        //RecyclerView
        mRecycler_tarot_card = (RecyclerView) v.findViewById(R.id.mRecycler_tarot_card);
        mRecycler_tarot = (RecyclerView) v.findViewById(R.id.mRecycler_tarot);
        mRecycler_result = (RecyclerView) v.findViewById(R.id.mRecycler_result);

        //TextView
        mName1 = (TextView) v.findViewById(R.id.mName1);
        mName2 = (TextView) v.findViewById(R.id.mName2);
        mName3 = (TextView) v.findViewById(R.id.mName3);
        mDesc1 = (TextView) v.findViewById(R.id.mDesc1);
        mDesc2 = (TextView) v.findViewById(R.id.mDesc2);
        mDesc3 = (TextView) v.findViewById(R.id.mDesc3);

        //ImageView
        mResult = (ImageView) v.findViewById(R.id.mResult);
        mShare = (ImageView) v.findViewById(R.id.mShare);

        //Other views
        mProgress_bar = (ProgressBar) v.findViewById(R.id.mProgress_bar);
        mView_share = v.findViewById(R.id.mView_share);

        //Initialize Object
        mMap = new HashMap<>();

        // The deck images are created once per view and only repositioned by addTarotCards, so the
        // click listeners set on them remain across every new reading.
        mImages = new ImageView[NUMBER_OF_CARDS];
        for (int i = 0; i < NUMBER_OF_CARDS; i++) {
            mImages[i] = new ImageView(getActivity());
        }

        refreshSelectView();
    }

    private void initializeCardArrays() {
        // Builds a new list [0, 1, ..., mCard_count - 1]; for 3 cards it is [0, 1, 2], with one
        // entry for each slot to fill.
        positionArray = new ArrayList<>();
        for (int i = 0; i < mCard_count; i++) {
            positionArray.add(i, i);
        }
    }

    private void setupTarotCardRecycler() {
        //clear tarot card array
        DataStore.mTarotCards.clear();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), NUMBER_OF_COLUMNS);
        mRecycler_tarot_card.setLayoutManager(manager);
        DataStore.mTarotCards.addAll(db.getTarotCards());
        MyRecyclerTarotCardAdapter adapter = new MyRecyclerTarotCardAdapter(this, DataStore.mTarotCards, getActivity());
        mRecycler_tarot_card.setAdapter(adapter);
    }

    private void setupTarotRecycler(int card_count) {
        //clear tarot fal array
        DataStore.mTarots.clear();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecycler_tarot.setLayoutManager(manager);
        DataStore.mTarots.addAll(db.getTarotFal(card_count));
        mAdapter_tarot = new MyRecyclerTarotAdapter(this, DataStore.mTarots, getActivity());
        mRecycler_tarot.setAdapter(mAdapter_tarot);
    }

    private void setupTarotResultRecycler() {

        // One card gets a single-column result grid; any other count uses two columns.
        if (mCard_count == 1) {
            mResult_columns = 1;
        } else {
            mResult_columns = NUMBER_OF_COLUMNS;
        }

        GridLayoutManager manager = new GridLayoutManager(getActivity(), mResult_columns);
        mRecycler_result.setLayoutManager(manager);
        // Reuses the list filled by setupTarotRecycler, so this must run after openTarotCard for
        // the current reading.
        mAdapter_result = new MyRecyclerTarotResultAdapter(DataStore.mTarots, this, getActivity());
        mRecycler_result.setAdapter(mAdapter_result);
    }

    private void setupCardsClickListener() {

        for (int i = 0; i < mImages.length; i++) {
            final int finalI = i;
            mImages[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.playSound(getActivity(), 1);
                    // An empty list means every slot already holds a card, so the click only shows
                    // a message.
                    if (positionArray.size() != 0) {
                        // In this way we avoid selecting additional card when card_length(position) is zero
                        mAdapter_tarot.visibleTarotIcon(positionArray.get(mPosition));
                        mMap.put(positionArray.get(mPosition), finalI);
                        // INVISIBLE rather than GONE keeps the image in the RelativeLayout, so the
                        // next card, which is aligned to it, keeps its place in the fan.
                        mImages[finalI].setVisibility(View.INVISIBLE);
                        positionArray.remove(mPosition);
                    } else {
                        Utils.showSnackBar(mLayout_fragment_tarot, R.string.error_tarot_fal, getActivity());
                    }
                }
            });
        }
    }

    /**
     * Returns true only while the selection stage is showing, because refreshLaunchView and
     * refreshResultView both set isResultActive.
     */
    public boolean setupBack() {
        /***
         * True: back to launch mFragment
         * False: back to select mFragment
         * **/
        return !isResultActive;
    }

    private void setupClickListener() {
        mResult.setOnClickListener(this);
        mView_share.setOnClickListener(this);
    }

    //**Visible and InVisible Views Buttons**

    public void refreshSelectView() {
        // Resets to the selection stage: only mLayout_select is shown, and the share controls and
        // progress bar are hidden.
        mLayout_select.setVisibility(View.VISIBLE);
        mLayout_launch.setVisibility(View.GONE);
        mLayout_result.setVisibility(View.GONE);
        mShare.setVisibility(View.INVISIBLE);
        mView_share.setVisibility(View.INVISIBLE);
        mProgress_bar.setVisibility(View.GONE);
        isResultActive = false;
        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());
    }

    public void refreshLaunchView(TarotCard card) {
        // getView() is null before onCreateView and after the view is destroyed, so the update is
        // skipped in those cases.
        if (this.getView() != null) {
            mLayout_select.setVisibility(View.GONE);
            mLayout_result.setVisibility(View.GONE);
            mLayout_launch.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.INVISIBLE);
            mView_share.setVisibility(View.INVISIBLE);
            mProgress_bar.setVisibility(View.GONE);
            // The same name goes into all three text views; changeDescText picks the description
            // from mCard_count, which openTarotCard sets before it calls this method.
            mName1.setText(card.getName());
            mName2.setText(card.getName());
            mName3.setText(card.getName());
            changeDescText();
            isResultActive = true;
            if (getActivity() != null)
                Utils.setupSplashAd(getActivity());
        }
    }


    private void refreshResultView() {
        if (this.getView() != null) {
            mLayout_select.setVisibility(View.GONE);
            // The launch layout fades out over 1500 ms while the result layout appears after 350
            // ms, so the two overlap; the launch layout is set GONE once the result is shown.
            Utils.fadeOutAnimation(mLayout_launch, 1500L);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayout_result.setVisibility(View.VISIBLE);
                    Utils.fadeInAnimation(mLayout_result, 3000L);
                    // The result recycler is built only at this point, after the reading's list
                    // has been filled.
                    setupTarotResultRecycler();
                    visibleTarotResult();
                    mLayout_launch.setVisibility(View.GONE);
                    isResultActive = true;
                    if (getActivity() != null)
                        Utils.setupSplashAd(getActivity());
                }
            }, 350);
        }
    }

    public void openTarotCard(TarotCard card) {
        // mCard_count must be set first, because refreshLaunchView, setupTarotRecycler and
        // initializeCardArrays all read it.
        mCard_count = card.getCardCount();
        refreshLaunchView(card);
        setupTarotRecycler(mCard_count);
        addTarotCards();
        //When we want to start select mFragment all arrays should be initialized
        initializeCardArrays();
        //InterstitialAd
        if (getActivity() != null)
            ((FalActivity) getActivity()).refreshAd();
    }

    private void addTarotCards() {
        for (int i = 0; i < NUMBER_OF_CARDS; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //This is for showing cards like ladder listView :D
            if (i != 0) {
                // Each card after the first aligns its top and left edges to the card with id i -
                // 1 and adds tarot_margin, so card i sits i margins to the right of card 0.
                int n = i - 1;
                params.addRule(RelativeLayout.ALIGN_TOP, n);
                params.addRule(RelativeLayout.ALIGN_LEFT, n);
                params.leftMargin = (int) getResources().getDimension(R.dimen.tarot_margin);
            }
            //Set View attributes
            mImages[i].setImageResource(R.drawable.card);
            // The id must equal i so that the next card's alignment rules can find this one.
            mImages[i].setId(i);
            // remove a view from the layout at runtime
            if (mImages[i].getParent() != null) {
                ((ViewGroup) mImages[i].getParent()).removeView(mImages[i]);
            }
            //Adding views with params
            mLayout_cards.addView(mImages[i], params);

            //sometimes our views are invisible(when we press back button and refresh app to pick again)
            if (mImages[i].getVisibility() == View.INVISIBLE) {
                mImages[i].setVisibility(View.VISIBLE);
            }
            //Setting card height and width
            mImages[i].getLayoutParams().height = (int) getResources().getDimension(R.dimen.tarot_height);
            mImages[i].getLayoutParams().width = (int) getResources().getDimension(R.dimen.tarot_width);
            // requestLayout applies the new size, because the params object was changed in place
            // after addView.
            mImages[i].requestLayout();
        }
    }

    /***
     * Visible tarot when user click on tarotIcon(Some Valid Condition)
     */
    public void visibleTarot(int position) {
        for (int i = 0; i < mImages.length; i++) {
            // position must be a slot that a card click filled; for example, an mMap entry 0 -> 7
            // makes image 7 visible again.
            if (mMap.get(position) == i) {
                mImages[i].setVisibility(View.VISIBLE);
                // The freed slot is added to the end, so with open slots [1, 2], returning slot 0
                // gives [1, 2, 0] and the next click fills slot 1.
                positionArray.add(position);
                mAdapter_tarot.setTarotTag(position);
                break;
            }
        }
    }

    private void setDescText(int mText) {
        mDesc1.setText(mText);
        mDesc2.setText(mText);
        mDesc3.setText(mText);
    }

    private void changeDescText() {
        // A count outside 1 to 4 leaves the description text unchanged.
        switch (mCard_count) {
            case 1:
                setDescText(R.string.desc_tarot1);
                break;
            case 2:
                setDescText(R.string.desc_tarot2);
                break;
            case 3:
                setDescText(R.string.desc_tarot3);
                break;
            case 4:
                setDescText(R.string.desc_tarot4);
                break;
            default:
                break;
        }
    }

    private void visibleTarotResult() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Flips result item 0 1500 ms after the result grid is set up, then shows the
                    // share controls.
                    mAdapter_result.startFlipAnimation(0);
                    mShare.setVisibility(View.VISIBLE);
                    mView_share.setVisibility(View.VISIBLE);
                    isBack = true;
                }
            }, 1500L);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    private void getTarotFal() {
        //only when a tarot fal is available for the selected positions
        if (mAdapter_tarot.isTarotFalAvailable(mCard_count)) {
            Utils.playSound(getActivity(), 0);
            isBack = false;
            try {
                Thread thread = new Thread() {
                    // i starts at 0 and the initializer below lowers it to -1, so the
                    // post-increment test yields i = 0 to mCard_count - 1; for 3 cards: -1<2 gives
                    // 0, 0<2 gives 1, 1<2 gives 2, and 2<2 ends the loop.
                    int i = 0;

                    {
                        --i;
                    }

                    @Override
                    public void run() {
                        // Each pass posts one flip and then sleeps 400 ms, so 3 cards post their
                        // flips at about 0, 400 and 800 ms.
                        while (i++ < mCard_count - 1) {
                            try {
                                // Below KITKAT no flip is posted, but the loop still sleeps and
                                // the result still follows.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    //Running Ui Thread for Card Animations
                                    // Each post flips the card of its own turn, however late it
                                    // runs.
                                    final int card = i;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAdapter_tarot.startFlipAnimation(card);
                                            mAdapter_tarot.setTarotTag(card);
                                        }
                                    });
                                }
                                Thread.sleep(400L);
                            } catch (Exception e) {
                                Log.e(TAG, "" + e.getMessage());
                            }
                        }
                    }
                };
                // Nothing waits for the thread: the result is scheduled at once from the UI
                // thread, using a delay meant to outlast the flips, for example 1300 ms against
                // the 800 ms flip for 3 cards.
                thread.start();
            } catch (Exception e) {
                Log.e(TAG, "" + e.getMessage());
            }
            //Calling a method for showing result
            showTarotResult(setDelayTime());
        } else {
            Utils.showSnackBar(mLayout_fragment_tarot, R.string.error_tarot_fal_result, getActivity());
        }
    }

    private void showTarotResult(int delay) {
        // Adding refreshResultView's 350 ms and visibleTarotResult's 1500 ms, 3 cards reach the
        // first result flip about 1300 + 350 + 1500 = 3150 ms after the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshResultView();
            }
        }, delay);
        //InterstitialAd
        if (getActivity() != null)
            ((FalActivity) getActivity()).refreshAd();
    }

    /**
     * This is for controlling(manipulation) delay time we choose it according number of Cards
     * need {@link #mDelayAnim} inType it also can added with {@link #visibleTarotResult()} to control total Animation Delay
     **/
    private int setDelayTime() {
        // Each case is longer than the time the flip thread needs to post its last flip; for
        // example, 4 cards post flips from 0 to 1200 ms, and the delay is 1500.
        switch (mCard_count) {
            case 1:
                mDelayAnim = 500;
                break;
            case 2:
                mDelayAnim = 700;
                break;
            case 3:
                mDelayAnim = 1300;
                break;
            case 4:
                mDelayAnim = 1500;
                break;
            default:
                break;
        }
        return mDelayAnim;
    }

    private String getTarotText() {
        String text = "";
        // Adds a "title:" line and a description line for each card from DataStore.mTarots, so the
        // list must hold at least mCard_count entries.
        for (int i = 0; i < mCard_count; i++) {
            text += DataStore.mTarots.get(i).getTitle() + ":\n" +
                    DataStore.mTarots.get(i).getDescription() + "\n";
        }
        return text;
    }

    private void shareTarotFal() {
        // Shares only once a SHARE_PERMISSION preference has been stored; otherwise it asks for
        // storage permission.
        if (!Utils.loadPreferences(getActivity(), SharedKeys.SHARE_PERMISSION).isEmpty()) {
            mProgress_bar.setVisibility(View.VISIBLE);
            // The share icon is hidden while the progress bar shows; onPause shows it again when
            // the result layout is visible.
            mShare.setVisibility(View.GONE);
            // The screenshot is taken here on the UI thread. The file save and the share run off
            // it, through this activity, so leaving the screen meanwhile does not break the share;
            // the progress bar shown here is hidden again in onPause.
            final FragmentActivity activity = getActivity();
            //Screenshot of the fragment layout
            final Bitmap screenShot = Utils.takeScreenShot(mLayout_fragment_tarot);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Saves the file as tarot.png and exposes it through the FileProvider
                    // authority made of the package name plus ".provider"; getTarotText runs on
                    // this thread and reads DataStore.mTarots.
                    File imagePath = Utils.saveBitmap(screenShot, "tarot.png", activity);
                    Utils.shareData(FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(imagePath.getAbsolutePath())), activity, activity.getString(R.string.share_tarot) + "\n" + getTarotText());
                }
            });
            thread.start();
        } else {
            Utils.verifyStoragePermissions(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        Utils.playSound(getActivity(), 1);
        // Only the result and share views register this listener, in setupClickListener; any other
        // id only plays the sound.
        switch (v.getId()) {
            case R.id.mResult:
                getTarotFal();
                break;
            case R.id.mView_share:
                shareTarotFal();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // when permission dialog is shown & pause is called
        if (mLayout_result.getVisibility() == View.VISIBLE) {
            mProgress_bar.setVisibility(View.GONE);
            mShare.setVisibility(View.VISIBLE);
            mView_share.setVisibility(View.VISIBLE);
        }
    }

}
