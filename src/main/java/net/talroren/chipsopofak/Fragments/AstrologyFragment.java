/*
 * Drives one screen where the user picks an astrology type from a grid, enters birth data with
 * number pickers, and reads a result text loaded from the local database. The screen has three
 * states, tracked by isLaunchActive and isResultActive: the selection grid, the input panel for
 * the chosen type, and the result panel. Picker scroll events store the chosen day, months and
 * years in fields that the result methods read later, and the gender toggles set isMan for the
 * Indian and emotional readings. Loaded entities and lists live in static DataStore fields that
 * the adapters also receive. A Chinese result also fills eight cards that a Timer scrolls
 * automatically, and any result can be shared as a screenshot plus text.
 */
package net.talroren.chipsopofak.Fragments;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Adapters.MyRecyclerAstrologyAdapter;
import net.talroren.chipsopofak.Adapters.MyRecyclerChineseCard;
import net.talroren.chipsopofak.Adapters.MyRecyclerMonthAdapter;
import net.talroren.chipsopofak.Adapters.MyRecyclerYearAdapter;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.DataStore;
import net.talroren.chipsopofak.Entities.Astrology;
import net.talroren.chipsopofak.Entities.Year;
import net.talroren.chipsopofak.Interfaces.SetupMarginInterface;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Statistics;
import net.talroren.chipsopofak.Utils;

/**
 * The three grid adapters and the card adapter receive this instance as their callback target, and
 * the host can push a bottom margin through SetupMarginInterface.
 */
public class AstrologyFragment extends Fragment implements View.OnClickListener, SetupMarginInterface {

    private static final String TAG = "AstrologyFragment";

    /**
     * mArrow_next is hidden by RemindTask once the card auto-scroll passes its last page.
     */
    public ImageView mArrow_next;
    public ImageView mArrow_prev;
    /**
     * The card auto-scroll timer, replaced on every pageSwitcher call and cancelled in onPause or
     * by RemindTask itself.
     */
    private Timer timer;
    /**
     * Column count of the astrology-type grid; the Indian month grid and the Chinese year grid use
     * NUMBER_OF_MONTH_COLUMNS instead.
     */
    private static final int NUMBER_OF_COLUMNS = 2;
    private static final int NUMBER_OF_MONTH_COLUMNS = 3;
    private LinearLayout mLayout_in_recycler;
    private LinearLayout mLayout_select;
    private LinearLayout mLayout_ch_recycler;
    private LinearLayout mLayout_text_info;
    private LinearLayout mLayout_result;
    private LinearLayout mLayout_text_animal;
    private LinearLayout mLayout_result_chinese;
    private RelativeLayout mLayout_fragment_astrology;
    private RelativeLayout mLayout_day_astrology;
    private RelativeLayout mLayout_female;
    private RelativeLayout mLayout_male;
    private RelativeLayout mLayout_female_emotional;
    private RelativeLayout mLayout_male_emotional;
    private LinearLayout mLayout_emotional_astrology;
    private LinearLayout mLayout_chinese_astrology;
    private LinearLayout mLayout_indian_astrology;
    private LinearLayout mLayout_images;

    private TextView mName1;
    private TextView mName2;
    private TextView mName3;
    private TextView mText_animal;
    private View mView_share;
    private TextView mDescription_result;
    private TextView mDescription_result_title;
    private TextView mTitle_result_chinese;
    private TextView mDescription_result1_chinese;
    private TextView mDescription_result2_chinese;
    private ImageView mShare;
    private ImageView mResult_day;
    private ImageView mActive_male;
    private ImageView mDeActive_male;
    private ImageView mActive_female;
    private ImageView mDeActive_female;
    private ImageView mActive_male_emo;
    private ImageView mDeActive_male_emo;
    private ImageView mActive_female_emo;
    private ImageView mDeActive_female_emo;
    private ImageView mResult_emotional;
    private Typeface mTypeFaceDesc;
    private ScrollView mScroll_view;
    private ScrollView mScroll_view_chinese;
    private ProgressBar mProgress_bar;

    private MyRecyclerYearAdapter mAdapter_year;


    private RecyclerView mRecycler_astrology;
    private RecyclerView mRecycler_indian;
    private RecyclerView mRecycler_chinese;
    private RecyclerView mRecycler_chinese_card;

    private NumberPicker mNumpicker_chinese;
    private NumberPicker mNumpicker_year;
    private NumberPicker mNumpicker_month;
    private NumberPicker mNumpicker_day;
    private NumberPicker mNumpicker_year_emo1;
    private NumberPicker mNumpicker_year_emo2;
    private NumberPicker mNumpicker_month_emo1;
    private NumberPicker mNumpicker_month_emo2;
    /**
     * True while the input panel or a result is showing, false on the selection grid; setupBack
     * reads it together with isResultActive.
     */
    private boolean isLaunchActive = false;
    /**
     * Gender toggle shared by the Indian and emotional panels; the result methods use it to choose
     * the male or female query.
     */
    private boolean isMan = false;
    private boolean isResultActive = false;
    /**
     * Guards timer.cancel() so a new pageSwitcher call or onPause only cancels a timer that was
     * started.
     */
    private boolean isTimerRunning = false;
    /**
     * Duration handed to Utils.fadeInAnimation for every result text view.
     */
    private static final int FADE_IN_DU = 1000;
    private static final int SECRET_TEXT_VIEW_ANIM = 1500;
    /**
     * These defaults match the pickers' starting values: month index 7 plus one gives 8, year 1371
     * and day 20, so a result read without scrolling uses what the pickers show.
     */
    private int month1 = 8;
    private int month2 = 8;
    private int year1 = 1371;
    private int year2 = 1371;
    private int day = 20;
    /**
     * Next card position that RemindTask scrolls to; pageSwitcher resets it to 1.
     */
    private int page = 1;

    private String[] mArrayMonthPicker;
    /**
     * Root view kept so showTextAnimation can find the animal label again each time its animation
     * loop restarts.
     */
    private View view = null;
    /**
     * Per-type share text prefix, set in refreshLaunchView and put before the result text in
     * shareAstrology.
     */
    private String mShareStr = "";

    /**
     * Single DatabaseAdapter instance from getInstance, used for every lookup this fragment makes.
     */
    private DatabaseAdapter db = DatabaseAdapter.getInstance(getActivity());

    public AstrologyFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, then binds views before the grid and listeners are set up, because both
     * of those steps use the view fields that initView assigns.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_astrology, container, false);

        initView(view);
        setupAstrologyRecycler();
        setupClickListener();

        return view;
    }


    /**
     * Binds every view field, fills the month labels, sets the animal label and the pickers,
     * starts the label pulse and finally switches to the selection grid.
     */
    private void initView(View view) {

        /*Layouts*/
        mLayout_in_recycler = view.findViewById(R.id.mLayout_in_recycler);
        mLayout_ch_recycler = view.findViewById(R.id.mLayout_ch_recycler);
        mLayout_select = view.findViewById(R.id.mLayout_select);
        mLayout_text_info = view.findViewById(R.id.mLayout_text_info);
        mLayout_result = view.findViewById(R.id.mLayout_result);
        mLayout_text_animal = view.findViewById(R.id.mLayout_text_animal);
        mLayout_result_chinese = view.findViewById(R.id.mLayout_result_chinese);
        mLayout_fragment_astrology = view.findViewById(R.id.mLayout_fragment_astrology);
        mLayout_day_astrology = view.findViewById(R.id.mLayout_day_astrology);
        mLayout_female = view.findViewById(R.id.mLayout_female);
        mLayout_male = view.findViewById(R.id.mLayout_male);
        mLayout_female_emotional = view.findViewById(R.id.mLayout_female_emotional);
        mLayout_male_emotional = view.findViewById(R.id.mLayout_male_emotional);
        mLayout_emotional_astrology = view.findViewById(R.id.mLayout_emotional_astrology);
        mLayout_chinese_astrology = view.findViewById(R.id.mLayout_chinese_astrology);
        mLayout_indian_astrology = view.findViewById(R.id.mLayout_indian_astrology);
        mLayout_images = view.findViewById(R.id.mLayout_images);

        /*Recyclers*/
        mRecycler_astrology = view.findViewById(R.id.mRecycler_astrology);
        mRecycler_indian = view.findViewById(R.id.mRecycler_indian);
        mRecycler_chinese = view.findViewById(R.id.mRecycler_chinese);
        mRecycler_chinese_card = view.findViewById(R.id.mRecycler_chinese_card);

        /*TextViews*/
        mName1 = view.findViewById(R.id.mName1);
        mName2 = view.findViewById(R.id.mName2);
        mName3 = view.findViewById(R.id.mName3);
        mDescription_result = view.findViewById(R.id.mDescription_result);
        mDescription_result_title = view.findViewById(R.id.mDescription_result_title);
        mTitle_result_chinese = view.findViewById(R.id.mTitle_result_chinese);
        mDescription_result1_chinese = view.findViewById(R.id.mDescription_result1_chinese);
        mDescription_result2_chinese = view.findViewById(R.id.mDescription_result2_chinese);
        mText_animal = view.findViewById(R.id.mText_animal);

        /*ImageViews*/
        mResult_day = view.findViewById(R.id.mResult_day);
        mActive_male = view.findViewById(R.id.mActive_male);
        mDeActive_male = view.findViewById(R.id.mDeActive_male);
        mActive_female = view.findViewById(R.id.mActive_female);
        mDeActive_female = view.findViewById(R.id.mDeActive_female);
        mActive_male_emo = view.findViewById(R.id.mActive_male_emo);
        mDeActive_male_emo = view.findViewById(R.id.mDeActive_male_emo);
        mActive_female_emo = view.findViewById(R.id.mActive_female_emo);
        mDeActive_female_emo = view.findViewById(R.id.mDeActive_female_emo);
        mResult_emotional = view.findViewById(R.id.mResult_emotional);
        mArrow_next = view.findViewById(R.id.mArrow_next);
        mArrow_prev = view.findViewById(R.id.mArrow_prev);
        mShare = view.findViewById(R.id.mShare);

        /*ScrollView*/
        mScroll_view_chinese = view.findViewById(R.id.mScroll_view_chinese);
        mScroll_view = view.findViewById(R.id.mScroll_view);

        /*Number Picker*/
        mNumpicker_chinese = view.findViewById(R.id.mNumpicker_chinese);
        mNumpicker_year = view.findViewById(R.id.mNumpicker_year);
        mNumpicker_month = view.findViewById(R.id.mNumpicker_month);
        mNumpicker_day = view.findViewById(R.id.mNumpicker_day);
        mNumpicker_year_emo1 = view.findViewById(R.id.mNumpicker_year_emo1);
        mNumpicker_year_emo2 = view.findViewById(R.id.mNumpicker_year_emo2);
        mNumpicker_month_emo1 = view.findViewById(R.id.mNumpicker_month_emo1);
        mNumpicker_month_emo2 = view.findViewById(R.id.mNumpicker_month_emo2);

        /*Progress bar*/
        mProgress_bar = view.findViewById(R.id.mProgress_bar);

        /*Share view*/
        mView_share = view.findViewById(R.id.mView_share);

        // Twelve labels shown as the displayed values of the three month pickers. Picker values
        // are indexes 0 to 11, which is why the scroll listener adds 1 to get the month number.
        mArrayMonthPicker = new String[]{
                "فروردین",
                "اردیبهشت",
                "خرداد",
                "تیر",
                "مرداد",
                "شهریور",
                "مهر",
                "آبان",
                "آذر",
                "دی",
                "بهمن",
                "اسفند"};


        // The label text is the partner_animal prefix, a space and the animal for the default year
        // 1371, matching the Chinese picker's start value. Later code strips the first four
        // characters to recover the animal, so the prefix plus its space must be exactly four
        // characters long.
        mText_animal.setText(getResources().getString(R.string.partner_animal) + " " + Utils.getPetOfYear(1371));
        mTypeFaceDesc = Typeface.createFromAsset(getActivity().getAssets(), "Lalezar-Regular.ttf");

        // Starts the endless pulse on the animal label before the pickers and the selection state
        // are set up.
        showTextAnimation();
        setupNumberPicker();
        // Leaves the screen on the selection grid with all input and result panels hidden.
        refreshSelectView();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Fills the astrology-type grid from the database. DataStore.mAstrologies is cleared first, so
     * a new view does not append a second copy to the shared list.
     */
    private void setupAstrologyRecycler() {

        DataStore.mAstrologies.clear();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), NUMBER_OF_COLUMNS);
        mRecycler_astrology.setLayoutManager(layoutManager);

        DataStore.mAstrologies.addAll(db.getAstrologyTypes());
        MyRecyclerAstrologyAdapter adapter = new MyRecyclerAstrologyAdapter(DataStore.mAstrologies, getActivity(), this);
        mRecycler_astrology.setAdapter(adapter);
    }

    /**
     * Fills the Indian month grid in the same way, three columns wide, clearing the shared
     * DataStore.mMonths list before reloading it.
     */
    private void setupIndianRecycler() {
        DataStore.mMonths.clear();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), NUMBER_OF_MONTH_COLUMNS);
        mRecycler_indian.setLayoutManager(layoutManager);

        DataStore.mMonths.addAll(db.getMonths());
        MyRecyclerMonthAdapter adapter = new MyRecyclerMonthAdapter(DataStore.mMonths, getActivity(), this);
        mRecycler_indian.setAdapter(adapter);
    }

    /**
     * Fills the Chinese year grid and preselects the year whose animal is currently shown in the
     * label.
     */
    private void setupChineseRecycler() {
        DataStore.mYears.clear();
        // The list must be filled before getChineseYearId runs, because that method searches
        // DataStore.mYears and returns 0 when nothing matches.
        DataStore.mYears.addAll(db.getYears());

        String petName = mText_animal.getText().toString();
        // Drops the four-character label prefix to get the animal name; for example, an animal
        // whose year has id 5 gives position 4.
        int position = getChineseYearId(petName.substring(4));

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), NUMBER_OF_MONTH_COLUMNS);
        mRecycler_chinese.setLayoutManager(layoutManager);

        // The adapter receives the position so it can mark that year as selected, and
        // scrollToPosition then brings it into view.
        mAdapter_year = new MyRecyclerYearAdapter(DataStore.mYears, getActivity(), this, position);
        mRecycler_chinese.setAdapter(mAdapter_year);

        mRecycler_chinese.scrollToPosition(position);
    }

    /**
     * Sets up the horizontal card strip for a Chinese result, with a slowed smooth scroll, and
     * starts its auto-scroll.
     */
    private void setupChineseCardRecycler() {

        // Overrides smoothScrollToPosition so every programmatic scroll, including the ones from
        // RemindTask, uses the custom speed below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
                    private static final float SPEED = 200f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel equal 200 divided by densityDpi. At 480 dpi that
                        // is about 0.42 ms per pixel, so a 1000-pixel move takes about 417 ms, and
                        // the time per pixel drops as density rises.
                        return SPEED / displayMetrics.densityDpi;
                    }

                };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }

        };

        // setChineseCard reads DataStore.mChineseAstrology, so this must run after
        // showChineseResult has loaded it; the adapter then gets the refilled card list.
        setChineseCard();
        mRecycler_chinese_card.setLayoutManager(layoutManager);

        MyRecyclerChineseCard adapter = new MyRecyclerChineseCard(DataStore.mChineseCards, getActivity(), this);
        mRecycler_chinese_card.setAdapter(adapter);

        // Passing 1 gives a 333 ms tick, as worked out in pageSwitcher.
        pageSwitcher(1);
    }

    /**
     * Only the views listed here route taps to onClick; the eight pickers share one scroll
     * listener instead.
     */
    private void setupClickListener() {

        mResult_day.setOnClickListener(this);
        mResult_emotional.setOnClickListener(this);
        mLayout_female.setOnClickListener(this);
        mLayout_male.setOnClickListener(this);
        mLayout_male_emotional.setOnClickListener(this);
        mLayout_female_emotional.setOnClickListener(this);
        mLayout_text_animal.setOnClickListener(this);
        mView_share.setOnClickListener(this);

        // All eight pickers use the same listener, which tells them apart by view id.
        mNumpicker_chinese.setOnScrollListener(listener);
        mNumpicker_day.setOnScrollListener(listener);

        mNumpicker_year_emo1.setOnScrollListener(listener);
        mNumpicker_year_emo2.setOnScrollListener(listener);

        mNumpicker_month_emo1.setOnScrollListener(listener);
        mNumpicker_month_emo2.setOnScrollListener(listener);

        mNumpicker_year.setOnScrollListener(listener);
        mNumpicker_month.setOnScrollListener(listener);
    }


    /**
     * Reports the screen state: 2 on the selection grid, 0 on an input panel and 1 on a result
     * panel.
     */
    public int setupBack() {

        if (isLaunchActive) {
            return isResultActive ? 1 : 0;
        } else return 2;
    }

    /**
     * Copies a picker's value into the matching field once scrolling stops; nothing is read while
     * a fling is still moving.
     */
    NumberPicker.OnScrollListener listener = new NumberPicker.OnScrollListener() {
        @Override
        public void onScrollStateChange(NumberPicker view, int scrollState) {

            // Read the picked value only once scrolling has stopped
            if (SCROLL_STATE_IDLE == scrollState) {

                switch (view.getId()) {

                    case R.id.mNumpicker_day:
                        day = view.getValue();
                        break;

                    case R.id.mNumpicker_year_emo1:
                        year1 = view.getValue();
                        break;

                    case R.id.mNumpicker_year_emo2:
                        year2 = view.getValue();
                        break;

                    case R.id.mNumpicker_month_emo1:
                        // Converts the label index to a month number, for example index 0 to month
                        // 1 and index 11 to month 12.
                        month1 = view.getValue() + 1;
                        break;

                    case R.id.mNumpicker_month_emo2:
                        month2 = view.getValue() + 1;
                        break;

                    // The day panel's year and month pickers write the same year1 and month1
                    // fields as the first emotional pickers, so whichever was scrolled last
                    // decides the value.
                    case R.id.mNumpicker_year:
                        year1 = view.getValue();
                        break;

                    case R.id.mNumpicker_month:
                        month1 = view.getValue() + 1;
                        break;

                    // Maps the picked year to its animal, rewrites the label in the same
                    // prefix-plus-space form that substring(4) expects, and then scrolls to and
                    // highlights that year in the grid.
                    case R.id.mNumpicker_chinese:

                        String teperAnimal = Utils.getPetOfYear(view.getValue());
                        int position = getChineseYearId(teperAnimal);
                        mText_animal.setText(getString(R.string.partner_animal) + " " + teperAnimal);
                        mRecycler_chinese.smoothScrollToPosition(position);
                        mAdapter_year.changeSelectedUI(position);

                        break;
                }
            }
        }
    };

    /**
     * Every year picker spans 1320 to 1397 inclusive, which is 78 values, and starts at 1371; the
     * day picker spans 1 to 31 and starts at 20.
     */
    private void setupNumberPicker() {

        mNumpicker_chinese.setMinValue(1320);
        mNumpicker_chinese.setMaxValue(1397);
        mNumpicker_chinese.setValue(1371);
        // The Chinese and emotional pickers get transparent dividers, and the day panel's pickers
        // get white ones.
        Utils.changeDividerColor(mNumpicker_chinese, getResources().getColor(R.color.colorTransparent));

        mNumpicker_year.setMinValue(1320);
        mNumpicker_year.setMaxValue(1397);
        mNumpicker_year.setValue(1371);
        Utils.changeDividerColor(mNumpicker_year, getResources().getColor(R.color.colorWhite));

        mNumpicker_day.setMaxValue(31);
        mNumpicker_day.setMinValue(1);
        mNumpicker_day.setValue(20);
        Utils.changeDividerColor(mNumpicker_day, getResources().getColor(R.color.colorWhite));

        // The maximum is length minus one, that is 11, because displayed values are indexed from
        // 0.
        mNumpicker_month.setMaxValue(mArrayMonthPicker.length - 1);
        mNumpicker_month.setMinValue(0);
        mNumpicker_month.setDisplayedValues(mArrayMonthPicker);
        // Index 7 is the eighth label, which matches the default month1 and month2 of 8.
        mNumpicker_month.setValue(7);
        Utils.changeDividerColor(mNumpicker_month, getResources().getColor(R.color.colorWhite));

        mNumpicker_year_emo1.setMinValue(1320);
        mNumpicker_year_emo1.setMaxValue(1397);
        mNumpicker_year_emo1.setValue(1371);
        Utils.changeDividerColor(mNumpicker_year_emo1, getResources().getColor(R.color.colorTransparent));

        mNumpicker_year_emo2.setMinValue(1320);
        mNumpicker_year_emo2.setMaxValue(1397);
        mNumpicker_year_emo2.setValue(1371);
        Utils.changeDividerColor(mNumpicker_year_emo2, getResources().getColor(R.color.colorTransparent));

        mNumpicker_month_emo1.setMaxValue(mArrayMonthPicker.length - 1);
        mNumpicker_month_emo1.setMinValue(0);
        mNumpicker_month_emo1.setDisplayedValues(mArrayMonthPicker);
        mNumpicker_month_emo1.setValue(7);
        Utils.changeDividerColor(mNumpicker_month_emo1, getResources().getColor(R.color.colorTransparent));

        mNumpicker_month_emo2.setMaxValue(mArrayMonthPicker.length - 1);
        mNumpicker_month_emo2.setMinValue(0);
        mNumpicker_month_emo2.setDisplayedValues(mArrayMonthPicker);
        mNumpicker_month_emo2.setValue(7);
        Utils.changeDividerColor(mNumpicker_month_emo2, getResources().getColor(R.color.colorTransparent));

    }

    /**
     * Shows the input panel for the picked type and asks the host to refresh its ad; the cast
     * requires the host activity to be a FalActivity.
     */
    public void openAstrology(Astrology mAstrology) {

        refreshLaunchView(mAstrology);
        if (getActivity() != null) {
            ((FalActivity) getActivity()).refreshAd();
        }
    }

    /**
     * Returns to the selection grid by hiding every input, result and share view and clearing both
     * state flags, so setupBack reports 2.
     */
    public void refreshSelectView() {

        mLayout_select.setVisibility(View.VISIBLE);
        mLayout_text_info.setVisibility(View.GONE);
        mLayout_day_astrology.setVisibility(View.GONE);
        mLayout_indian_astrology.setVisibility(View.GONE);
        mLayout_emotional_astrology.setVisibility(View.GONE);
        mLayout_chinese_astrology.setVisibility(View.GONE);
        mLayout_result_chinese.setVisibility(View.GONE);
        mLayout_result.setVisibility(View.GONE);
        mShare.setVisibility(View.GONE);
        mView_share.setVisibility(View.GONE);

        isLaunchActive = false;
        isResultActive = false;

        if (getActivity() != null) {
            Utils.setupSplashAd(getActivity());
        }
    }

    /**
     * Switches from the grid to the input panel for one astrology type. It does nothing when the
     * fragment has no view.
     */
    public void refreshLaunchView(Astrology mAstrology) {

        if (getView() != null) {

            mLayout_select.setVisibility(View.GONE);
            mLayout_result.setVisibility(View.GONE);
            mLayout_result_chinese.setVisibility(View.GONE);
            mLayout_text_info.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.GONE);
            mView_share.setVisibility(View.GONE);

            // All three name views show the type's name.
            mName1.setText(mAstrology.getName());
            mName2.setText(mAstrology.getName());
            mName3.setText(mAstrology.getName());

            isLaunchActive = true;
            isResultActive = false;

            if (getActivity() != null) {
                Utils.setupSplashAd(getActivity());
            }

            // Stores the chosen type in DataStore so other classes can read which type is open.
            DataStore.mAstrology = mAstrology;

            // The id selects which input panel becomes visible and which share prefix is used; an
            // id that matches no case leaves only the info text showing.
            switch (mAstrology.getId()) {

                case Statistics.CHINESE_ASTROLOGY:

                    mLayout_chinese_astrology.setVisibility(View.VISIBLE);
                    // The Chinese grid is rebuilt each time the panel opens, so it preselects
                    // whatever animal the label currently shows.
                    setupChineseRecycler();
                    mShareStr = getString(R.string.share_chinese);
                    break;

                case Statistics.DAY_ASTROLOGY:

                    mLayout_day_astrology.setVisibility(View.VISIBLE);
                    mShareStr = getString(R.string.share_day);
                    break;

                case Statistics.EMOTIONAL_ASTROLOGY:

                    mLayout_emotional_astrology.setVisibility(View.VISIBLE);
                    // Each opening of the emotional or Indian panel resets the gender toggle to
                    // female, so isMan starts false.
                    visibleFemale(mActive_male_emo, mDeActive_male_emo,
                            mActive_female_emo, mDeActive_female_emo);
                    mShareStr = getString(R.string.share_emotional);
                    break;

                case Statistics.INDIAN_ASTROLOGY:

                    mLayout_indian_astrology.setVisibility(View.VISIBLE);
                    visibleFemale(mActive_male, mDeActive_male,
                            mActive_female, mDeActive_female);
                    setupIndianRecycler();
                    mShareStr = getString(R.string.share_indian);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Shows the day reading for the chosen day and marks the result state, so setupBack reports 1.
     */
    private void showDayResult() {
        Utils.playSound(getActivity(), 0);
        mScroll_view.scrollTo(0, 0);
        mLayout_select.setVisibility(View.GONE);
        mLayout_text_info.setVisibility(View.GONE);
        mLayout_day_astrology.setVisibility(View.GONE);
        mLayout_result_chinese.setVisibility(View.GONE);

        mShare.setVisibility(View.VISIBLE);
        mView_share.setVisibility(View.VISIBLE);
        mLayout_result.setVisibility(View.VISIBLE);
        // The lookup key is the day as a string, for example "20" for the default day.
        DataStore.mDayAstrology = db.getDayAstrology("" + day);
        // With the defaults the title ends in 1371/8/20; year1 and month1 here may come from the
        // emotional pickers too, because they share those fields.
        mDescription_result_title.setText(getString(R.string.info_extra_emotional) + ": " + year1 + "/" + month1 + "/" + day);
        mDescription_result.setText(DataStore.mDayAstrology.getDescription());

        Utils.fadeInAnimation(mDescription_result_title, FADE_IN_DU);
        Utils.fadeInAnimation(mDescription_result, FADE_IN_DU);

        isResultActive = true;
        if (getActivity() != null) {
            Utils.setupSplashAd(getActivity());
            ((FalActivity) getActivity()).refreshAd();
        }
    }

    /**
     * Builds the emotional reading from the month pair, then appends one paragraph for each of the
     * twelve partner animals.
     */
    private void showEmotionalResult() {
        Utils.playSound(getActivity(), 0);
        mScroll_view.scrollTo(0, 0);
        mLayout_select.setVisibility(View.GONE);
        mLayout_text_info.setVisibility(View.GONE);
        mLayout_result_chinese.setVisibility(View.GONE);
        mLayout_emotional_astrology.setVisibility(View.GONE);
        mShare.setVisibility(View.VISIBLE);
        mView_share.setVisibility(View.VISIBLE);
        mLayout_result.setVisibility(View.VISIBLE);

        // The month pair comes from the two emotional month pickers, each already shifted to the
        // range 1 to 12.
        DataStore.mMonthEmotional = db.getMonthEmotionalAstrology(month1, month2);
        String animal1 = Utils.getPetOfYear(year1);
        String animal2 = Utils.getPetOfYear(year2);
        // The title names the animal of each picked year, using Utils.getPetOfYear.
        mDescription_result_title.setText(getString(R.string.chinese_animal) + " " + animal1 + "\n"
                + getString(R.string.emotional_animal) + " " + animal2);
        mDescription_result.setText(DataStore.mMonthEmotional.getDescription() + "\n\n\n"
                + getString(R.string.emotional_title) + "\n");

        // getAllYearEmotional appends to the text set just above, so the month text has to be in
        // place before this call.
        if (isMan) {
            getAllYearEmotional(true);
        } else {
            getAllYearEmotional(false);
        }

        // The resize runs last because it rebuilds the text from a plain string, and text appended
        // after it would not get the larger heading size.
        mDescription_result.setText(Utils.setSectionOfTextSize(mDescription_result.getText().toString(),
                getResources().getString(R.string.emotional_title), (int) getResources().getDimension(R.dimen.astrology_title)));
        Utils.fadeInAnimation(mDescription_result_title, FADE_IN_DU);
        Utils.fadeInAnimation(mDescription_result, FADE_IN_DU);

        isResultActive = true;
        if (getActivity() != null) {
            ((FalActivity) getActivity()).refreshAd();
            Utils.setupSplashAd(getActivity());
        }
    }

    /**
     * Shows the Indian reading for a month position, choosing the male or female query and title
     * from isMan.
     */
    public void showIndianResult(int position) {
        Utils.playSound(getActivity(), 0);
        mScroll_view.scrollTo(0, 0);
        mLayout_select.setVisibility(View.GONE);
        mLayout_text_info.setVisibility(View.GONE);
        mLayout_result_chinese.setVisibility(View.GONE);
        mLayout_indian_astrology.setVisibility(View.GONE);
        mShare.setVisibility(View.VISIBLE);
        mView_share.setVisibility(View.VISIBLE);
        mLayout_result.setVisibility(View.VISIBLE);

        if (isMan) {
            DataStore.mIndianAstrology = db.getIndianAstrology(true, position, getActivity());
            // The title is the birth prefix followed directly by the month name that the database
            // returns for the same position.
            mDescription_result_title.setText(getString(R.string.male_birth) + db.getMonthFromNum(position));
        } else {
            DataStore.mIndianAstrology = db.getIndianAstrology(false, position, getActivity());
            mDescription_result_title.setText(getString(R.string.female_birth) + db.getMonthFromNum(position));
        }

        mDescription_result.setText(DataStore.mIndianAstrology.getDescription());

        Utils.fadeInAnimation(mDescription_result_title, FADE_IN_DU);
        Utils.fadeInAnimation(mDescription_result, FADE_IN_DU);

        isResultActive = true;
        if (getActivity() != null) {
            ((FalActivity) getActivity()).refreshAd();
            Utils.setupSplashAd(getActivity());
        }
    }

    /**
     * Shows the Chinese reading for an animal name, builds the two description blocks with
     * enlarged headings, and starts the card strip.
     */
    public void showChineseResult(String item) {
        Utils.playSound(getActivity(), 0);
        mScroll_view_chinese.scrollTo(0, 0);
        mLayout_select.setVisibility(View.GONE);
        mLayout_text_info.setVisibility(View.GONE);
        mLayout_chinese_astrology.setVisibility(View.GONE);
        mLayout_result_chinese.setVisibility(View.VISIBLE);

        mShare.setVisibility(View.VISIBLE);
        mView_share.setVisibility(View.VISIBLE);
        mLayout_result.setVisibility(View.GONE);

        // The loaded entity stays in DataStore because setChineseCard and shareAstrology read it
        // later.
        DataStore.mChineseAstrology = db.getChineseAstrology(item);

        mTitle_result_chinese.setText(getString(R.string.chinese_title) + " " + DataStore.mChineseAstrology.getAnimal());

        mDescription_result1_chinese.setText(getString(R.string.famous) + " " +
                DataStore.mChineseAstrology.getAnimal() + "\n" +
                DataStore.mChineseAstrology.getFamous() + "\n");
        // Each block is first set as plain text and then replaced by a version whose heading
        // section is resized, so the heading text must match the prefix written just above.
        mDescription_result1_chinese.setText(Utils.setSectionOfTextSize(mDescription_result1_chinese.getText().toString(),
                getString(R.string.famous) + " " + DataStore.mChineseAstrology.getAnimal(),
                (int) getResources().getDimension(R.dimen.astrology_title)));

        mDescription_result2_chinese.setText(getString(R.string.job) + " " +
                DataStore.mChineseAstrology.getAnimal() + "\n" +
                DataStore.mChineseAstrology.getJob() + "\n\n" +
                DataStore.mChineseAstrology.getDescription());
        mDescription_result2_chinese.setText(Utils.setSectionOfTextSize(mDescription_result2_chinese.getText().toString(),
                getString(R.string.job) + " " + DataStore.mChineseAstrology.getAnimal(),
                (int) getResources().getDimension(R.dimen.astrology_title)));

        Utils.fadeInAnimation(mTitle_result_chinese, FADE_IN_DU);
        Utils.fadeInAnimation(mDescription_result1_chinese, FADE_IN_DU);
        Utils.fadeInAnimation(mDescription_result2_chinese, FADE_IN_DU);

        // Must come after the entity is loaded, because the cards are filled from it.
        setupChineseCardRecycler();

        isResultActive = true;
        if (getActivity() != null) {
            ((FalActivity) getActivity()).refreshAd();
            Utils.setupSplashAd(getActivity());
        }
    }

    /**
     * Converts a calendar year to the database's year number for that year's animal.
     */
    private int getYearBasedOnPet(int year) {
        String pet = Utils.getPetOfYear(year);
        return db.getYearNumber(pet);
    }

    /**
     * Appends twelve paragraphs, one for each pet id from 1 to 12. For a man the user's year
     * number is the first query argument and the partner id the second; for a woman the order is
     * reversed, using year2.
     */
    private void getAllYearEmotional(boolean isMan) {

        for (int i = 1; i < 13; i++) {

            if (isMan) {
                mDescription_result.append(getResources().getString(R.string.partner_animal) + db.getPet(i) +
                        ": " + db.getYearEmotionalAstrology(getYearBasedOnPet(year1),
                        i).getDescription() + "\n\n");
            } else {
                mDescription_result.append(getResources().getString(R.string.partner_animal) + db.getPet(i) +
                        ": " + db.getYearEmotionalAstrology(i,
                        getYearBasedOnPet(year2)).getDescription() + "\n\n");
            }
        }
    }

    /**
     * Rebuilds the eight shared card objects from the loaded Chinese entity. Clearing the list
     * first keeps the count at eight, which RemindTask's page limit relies on.
     */
    private void setChineseCard() {

        DataStore.mChineseCards.clear();

        DataStore.chineseCard1.setTitle(getResources().getString(R.string.color));
        DataStore.chineseCard1.setDescription(DataStore.mChineseAstrology.getColor());
        DataStore.mChineseCards.add(DataStore.chineseCard1);

        DataStore.chineseCard2.setTitle(getResources().getString(R.string.flower));
        DataStore.chineseCard2.setDescription(DataStore.mChineseAstrology.getFlower());
        DataStore.mChineseCards.add(DataStore.chineseCard2);

        DataStore.chineseCard3.setTitle(getResources().getString(R.string.fragrance));
        DataStore.chineseCard3.setDescription(DataStore.mChineseAstrology.getFragrance());
        DataStore.mChineseCards.add(DataStore.chineseCard3);

        DataStore.chineseCard4.setTitle(getResources().getString(R.string.jewelry));
        DataStore.chineseCard4.setDescription(DataStore.mChineseAstrology.getJewelry());
        DataStore.mChineseCards.add(DataStore.chineseCard4);

        DataStore.chineseCard5.setTitle(getResources().getString(R.string.metal));
        DataStore.chineseCard5.setDescription(DataStore.mChineseAstrology.getMetal());
        DataStore.mChineseCards.add(DataStore.chineseCard5);

        DataStore.chineseCard6.setTitle(getResources().getString(R.string.music));
        DataStore.chineseCard6.setDescription(DataStore.mChineseAstrology.getMusic());
        DataStore.mChineseCards.add(DataStore.chineseCard6);

        DataStore.chineseCard7.setTitle(getResources().getString(R.string.spice));
        DataStore.chineseCard7.setDescription(DataStore.mChineseAstrology.getSpice());
        DataStore.mChineseCards.add(DataStore.chineseCard7);

        DataStore.chineseCard8.setTitle(getResources().getString(R.string.tree));
        DataStore.chineseCard8.setDescription(DataStore.mChineseAstrology.getTree());
        DataStore.mChineseCards.add(DataStore.chineseCard8);
    }

    /**
     * Expects the views in the order active male, inactive male, active female, inactive female,
     * and shows the active male and inactive female icons.
     */
    private void visibleMale(ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
        imageView4.setVisibility(View.VISIBLE);
        isMan = true;
    }

    /**
     * Uses the same view order as visibleMale and shows the opposite pair.
     */
    private void visibleFemale(ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.VISIBLE);
        imageView3.setVisibility(View.VISIBLE);
        imageView4.setVisibility(View.GONE);

        isMan = false;
    }

    /**
     * Shares a screenshot of the whole fragment plus the visible result text, after checking a
     * stored permission flag.
     */
    private void shareAstrology() {

        String finalTextStr;
        // An empty stored value sends the user to the storage permission request, and this tap
        // shares nothing.
        if (Utils.loadPreferences(getActivity(), SharedKeys.SHARE_PERMISSION).isEmpty()) {
            Utils.verifyStoragePermissions(getActivity());
        } else {
            // The progress bar replaces the share icon while the background work runs; onPause
            // puts the icon back when the share screen takes over.
            mProgress_bar.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.GONE);
            // Uses the general result text when that panel is visible; otherwise the Chinese panel
            // is showing, and only its main description is shared.
            if (mLayout_result.getVisibility() == View.VISIBLE) {
                finalTextStr = mDescription_result_title.getText() + "\n" + mDescription_result.getText();
            } else {
                finalTextStr = DataStore.mChineseAstrology.getDescription();
            }

            // The screenshot is taken here on the UI thread. The file write and the share run off
            // it, through this activity, so leaving the screen meanwhile does not break the share.
            final Activity activity = getActivity();
            final Bitmap bitmap = Utils.takeScreenShot(mLayout_fragment_astrology);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File imageFile = Utils.saveBitmap(bitmap, "astrology.png", activity);

                    // The authority is the package name plus ".provider", which must match the
                    // FileProvider declared for the app, or getUriForFile throws.
                    Uri bmpUri = FileProvider.getUriForFile(
                            activity,
                            activity.getApplicationContext().getPackageName() + ".provider",
                            new File(imageFile.getAbsolutePath()));

                    Utils.shareData(bmpUri, activity, mShareStr + "\n" + finalTextStr);
                }
            }).start();
        }
    }

    /**
     * Returns the zero-based grid position of the year whose animal equals the name, computed as
     * id minus one; an unknown name gives 0.
     */
    private int getChineseYearId(String animal) {

        int position = 0;
        for (Year year : DataStore.mYears) {
            if (year.getAnimal().equals(animal)) {
                position = year.getId() - 1;
                break;
            }
        }
        Log.e("SSS", "id: " + position);
        return position;
    }

    /**
     * Pulses the animal label for 800 ms and restarts the same pulse from onAnimationEnd, so it
     * repeats for as long as the view exists.
     */
    private void showTextAnimation() {

        YoYo.with(Techniques.Pulse)
                .duration(800L)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        // The listener passes itself again, which is what makes the loop endless.
                        YoYo.with(Techniques.Pulse)
                                .duration(800L)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(this)
                                .playOn(view.findViewById(R.id.mText_animal));
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(view.findViewById(R.id.mText_animal));
    }

    /**
     * Starts the card auto-scroll; RemindTask moves through the pages and stops the timer itself.
     */
    private void pageSwitcher(int seconds) {

        // A result shown again while the last one's cards still move stops that timer first.
        if (isTimerRunning) {
            timer.cancel();
        }
        isTimerRunning = true;
        page = 1;
        timer = new Timer();
        // The period uses integer milliseconds, so pageSwitcher(1) ticks every 333 ms with no
        // initial delay. Each call creates a new Timer, after cancelling a running one, and resets
        // page to 1.
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000 / 3);
    }


    /**
     * Plays the click sound, then dispatches by view id; any other id only plays the sound.
     */
    @Override
    public void onClick(View view) {
        Utils.playSound(getActivity(), 1);
        switch (view.getId()) {
            case R.id.mLayout_female: {
                visibleFemale(mActive_male, mDeActive_male, mActive_female, mDeActive_female);
                break;
            }

            case R.id.mLayout_female_emotional: {
                visibleFemale(mActive_male_emo, mDeActive_male_emo, mActive_female_emo, mDeActive_female_emo);
                break;
            }
            case R.id.mLayout_male: {
                visibleMale(mActive_male, mDeActive_male, mActive_female, mDeActive_female);
                break;
            }
            case R.id.mLayout_male_emotional: {
                visibleMale(mActive_male_emo, mDeActive_male_emo, mActive_female_emo, mDeActive_female_emo);
                break;
            }
            // Tapping the animal label opens the Chinese result for the label's animal, using the
            // same four-character prefix strip as setupChineseRecycler.
            case R.id.mLayout_text_animal: {
                String petName = mText_animal.getText().toString();
                showChineseResult(petName.substring(4));
                break;
            }
            case R.id.mResult_day: {
                showDayResult();
                break;
            }
            case R.id.mResult_emotional: {
                showEmotionalResult();
                break;
            }
            case R.id.mView_share: {
                shareAstrology();
                break;
            }
        }
    }

    /**
     * Stops the card timer and restores the share controls that shareAstrology hid, but only while
     * a result panel is visible.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (isTimerRunning) {
            timer.cancel();
        }
        if (mLayout_result.getVisibility() == View.VISIBLE ||
                mLayout_result_chinese.getVisibility() == View.VISIBLE) {
            mProgress_bar.setVisibility(View.GONE);
            mShare.setVisibility(View.VISIBLE);
            mView_share.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes the given bottom margin onto both grid containers so their content clears whatever
     * the host places below it.
     */
    @Override
    public void setMargin(int margin) {
        ((ViewGroup.MarginLayoutParams)
                mLayout_in_recycler.getLayoutParams()).bottomMargin = margin;
        ((ViewGroup.MarginLayoutParams)
                mLayout_ch_recycler.getLayoutParams()).bottomMargin = margin;
    }


    /**
     * Runs on the Timer's thread and posts each step to the UI thread. If getActivity() returns
     * null, the call throws, and the catch logs it without stopping the timer.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // page starts at 1 and rises by one per tick, so positions 1 to 8 are
                        // scrolled at 0, 333 and so on up to 2333 ms, and the tick at 2667 ms
                        // stops the timer.
                        if (page > 8) {
                            timer.cancel();
                            isTimerRunning = false;
                            mArrow_next.setVisibility(View.INVISIBLE);
                        } else {
                            mRecycler_chinese_card.
                                    smoothScrollToPosition(page++);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "" + e.getMessage());
            }
        }
    }
}
