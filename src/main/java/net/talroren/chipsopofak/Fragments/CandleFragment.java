/*
 * Runs a candle-lighting screen where the user taps unlit candles drawn on a table, and exactly
 * eight must be lit before a result button appears. That button loads a result record from the
 * database into DataStore.mCandle and shows it in a pager, which can then be shared as a
 * screenshot plus text. The candle views live in one array of 54 ImageViews, split into three
 * bands of 18: unlit icons, their lit flames and their glows. Index k, k+18 and k+36 all belong to
 * the same candle. Names and drawable ids of lit candles are kept in two parallel lists in
 * lighting order, and both the pager and the share text read from them.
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
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Adapters.MyCandlePagerAdapter;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.DataStore;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Utils;

public class CandleFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Exact number of lit candles that shows the result button; reaching it also blocks any
     * further lighting.
     */
    private static final int CANDLE_RESULT = 8;
    /**
     * Size of mImages: three bands of NUMBER_OF_HALF_CANDLES (18) views each.
     */
    private static final int NUMBER_OF_CANDLES = 54;
    private static final int NUMBER_OF_HALF_CANDLES = 18;
    /**
     * Start index of the glow band (2 × 18), not a third of anything; indexes 36..53 are glows.
     */
    private static final int NUMBER_OF_THIRD_CANDLES = 36;
    private static final String TAG = "CandleFragment";
    private MyCandlePagerAdapter mAdapter_candle;
    private ImageView mBackground;
    private ArrayList<Integer> mIconCandles;
    /**
     * Bands: 0..17 clickable candle icons, 18..35 lit flames, 36..53 glows, all added to
     * mLayout_fragment_candle.
     */
    private ImageView[] mImages;
    private RelativeLayout mLayout_fragment_candle;
    private RelativeLayout mLayout_result;
    private LinearLayout mLayout_select;
    private TextView mName1;
    private TextView mName2;
    private TextView mName3;
    /**
     * Names of lit candles in the order they were lit, kept parallel to mIconCandles so pager item
     * n matches name n.
     */
    private ArrayList<String> mNameCandles;
    private ProgressBar mProgress_bar;
    private ImageView mResult;
    private ImageView mShare;
    private ImageView mTable;
    private ViewPager mView_pager;
    private View mView_share;
    /**
     * Kept equal to the number of icons whose tag is non-null, since lighting and blowing out
     * always change both together.
     */
    private int mCount_candle = 0;
    /**
     * Set by checkCandleLighting only when mCount_candle equals CANDLE_RESULT; while true, taps on
     * unlit candles show an error instead of lighting them.
     */
    private boolean isCandleFull = false;
    private boolean isResultActive = false;
    private DatabaseAdapter db = DatabaseAdapter.getInstance(getActivity());
    public boolean isBack = true;
    public boolean isCandleBlown = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_candle, container, false);

        initView(view);

        setupClick();

        setupCandleIconClick();

        return view;
    }

    private void initView(View view) {
        mResult = view.findViewById(R.id.mResult);
        mShare = view.findViewById(R.id.mShare);
        mBackground = view.findViewById(R.id.mBackground);
        mLayout_select = view.findViewById(R.id.mLayout_select);
        mLayout_result = view.findViewById(R.id.mLayout_result);
        mLayout_fragment_candle = view.findViewById(R.id.mLayout_fragment_candle);

        // pager stuff
        mName1 = view.findViewById(R.id.mName1);
        mName2 = view.findViewById(R.id.mName2);
        mName3 = view.findViewById(R.id.mName3);
        mView_pager = view.findViewById(R.id.mView_pager);
        mView_share = view.findViewById(R.id.mView_share);

        // progress bar
        mProgress_bar = view.findViewById(R.id.mProgress_bar);

        mNameCandles = new ArrayList<>();
        mIconCandles = new ArrayList<>();

        // The views are created once per view inflation and reused; setupCandleIcon only re-styles
        // and re-attaches them.
        mImages = new ImageView[NUMBER_OF_CANDLES];
        for (int i = 0; i < NUMBER_OF_CANDLES; i++) {
            mImages[i] = new ImageView(getActivity());
        }

        generateCustomImageView();
        refreshSelectView();
    }

    private void generateCustomImageView() {
        // table stuff
        mTable = new ImageView(getActivity());
        // Table height is a fixed share of screen height, e.g. 1920 px × 426 / 960 = 852 px.
        RelativeLayout.LayoutParams params_table = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getDeviceHeight(getActivity()) * 426 / 960);
        params_table.leftMargin = 0;
        params_table.bottomMargin = 0;
        params_table.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The table is added before any candle, so candles added later draw on top of it.
        mLayout_fragment_candle.addView(mTable, params_table);
        mTable.setImageResource(R.drawable.table_candle);
        mTable.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mTable.requestLayout();
    }

    private void refreshSelectView() {
        mLayout_select.setVisibility(View.VISIBLE);
        mResult.setVisibility(View.INVISIBLE);
        mLayout_result.setVisibility(View.GONE);
        isResultActive = false;

        // Builds and attaches all 54 candle views, so it must run after mImages is filled and the
        // table is added.
        setupCandleIcon();

        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());
    }

    private void refreshResultView() {
        mLayout_select.setVisibility(View.GONE);
        mTable.setVisibility(View.GONE);
        mLayout_result.setVisibility(View.VISIBLE);

        Utils.fadeOutAnimation(mLayout_select, 1800);
        Utils.fadeOutAnimation(mTable, 1800);
        Utils.fadeInAnimation(mLayout_result, 3200);

        // Only views still visible are faded, so hidden flames and glows are not animated.
        for (int i = 0; i < NUMBER_OF_CANDLES; i++) {
            if (mImages[i].getVisibility() == View.VISIBLE) {
                mImages[i].setVisibility(View.GONE);
                Utils.fadeOutAnimation(mImages[i], 1800);
            }
        }

        isResultActive = true;

        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());
    }

    private void setupClick() {
        mResult.setOnClickListener(this);
        mView_share.setOnClickListener(this);
        mView_pager.setOnPageChangeListener(this);
    }

    private void setupCandleIconClick() {
        // Only the 18 icons get listeners; flames and glows are shown and hidden by these
        // listeners and never take taps themselves.
        for (int k = 0; k < NUMBER_OF_HALF_CANDLES; k++) {
            final int i = k;
            // For candle k=5, temp is 23 (its flame) and glowIndex is 41 (its glow).
            final int temp = convertInt1(k);
            final int glowIndex = convertInt4(k);
            mImages[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolves the lit drawable's id. That id is both the tag that marks the
                    // candle as lit and the entry stored in mIconCandles.
                    String drawable_name = "drawable/" + DataStore.mCandleIcons.get(i).getDrawableOn();
                    int resId = getResources().getIdentifier(drawable_name,
                            "drawable", getActivity().getPackageName());
                    // A null tag means unlit, so this tap lights it; otherwise the else branch
                    // blows it out.
                    if (mImages[i].getTag() == null) {
                        if (!isCandleFull) {
                            Utils.playSound(getActivity(), 2);

                            isCandleBlown = false;
                            mImages[i].setTag(resId);
                            mCount_candle++;
                            mImages[temp].setVisibility(View.VISIBLE);
                            Utils.fadeInAnimation(mImages[temp], 1000);

                            // The glow appears one second after lighting, unless this candle has
                            // been blown out within that second. It takes the view's context, as
                            // the screen may have been left meanwhile.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mImages[i].getTag() != null) {
                                        mImages[glowIndex].setVisibility(View.VISIBLE);
                                        Utils.fadeInAnimation(mImages[glowIndex], 2500);
                                        mImages[glowIndex].startAnimation(AnimationUtils.loadAnimation(mImages[glowIndex].getContext(), R.anim.fadeoutin));
                                    }
                                }
                            }, 1000);

                            // Appended in lighting order; the pager and getShareText rely on this
                            // order.
                            mNameCandles.add(DataStore.mCandleIcons.get(i).getName());
                            mIconCandles.add(resId);
                        } else {
                            Utils.showSnackBar(mLayout_fragment_candle, R.string.error_candle1, getActivity());
                        }
                    } else {
                        isCandleBlown = true;
                        Utils.playSound(getActivity(), 3);

                        mImages[temp].setVisibility(View.INVISIBLE);
                        Utils.fadeOutAnimation(mImages[temp], 300);

                        mImages[glowIndex].setVisibility(View.INVISIBLE);
                        Utils.fadeOutAnimation(mImages[glowIndex], 300);

                        // Restores the dark filter that setupCandleIcon gives unlit icons.
                        mImages[i].setColorFilter(getResources().getColor(R.color.color_candle_dark));
                        mImages[i].setTag(null);
                        mCount_candle--;

                        // Both removals go by value, so candles lit after this one shift down and
                        // keep names and ids aligned. Integer.valueOf forces List.remove(Object);
                        // a bare int would remove by index.
                        mNameCandles.remove(DataStore.mCandleIcons.get(i).getName());
                        mIconCandles.remove(Integer.valueOf(resId));
                    }

                    // Runs after every tap, so the result button and isCandleFull follow the new
                    // count either way.
                    checkCandleLighting();
                }
            });
        }
    }

    /**
     * Reloads the candle rows from the database on every call and overwrites
     * DataStore.mCandleIcons; rows 0..17 must exist.
     */
    private void setupCandleIcon() {
        DataStore.mCandleIcons = db.getCandleIcon();
        for (int i = 0; i < NUMBER_OF_HALF_CANDLES; i++) {
            // setup images
            mImages[i].setColorFilter(getResources().getColor(R.color.color_candle_dark));
            generateImages(i, i, DataStore.mCandleIcons.get(i).getDrawableOff(), DataStore.mCandleIcons.get(i).getY());
            mImages[i].setVisibility(View.VISIBLE);
            mImages[i].setTag(null);
        }

        // Glows are added before flames, and RelativeLayout draws later children on top, so each
        // flame sits above its glow.
        for (int i = NUMBER_OF_THIRD_CANDLES; i < NUMBER_OF_CANDLES; i++) {
            int temp = convertInt3(i);
            generateImages(i, temp, DataStore.mCandleIcons.get(temp).getGlow(),
                    DataStore.mCandleIcons.get(temp).getyGlow());
            mImages[i].setVisibility(View.INVISIBLE);
        }

        for (int i = NUMBER_OF_HALF_CANDLES; i < NUMBER_OF_THIRD_CANDLES; i++) {
            int temp = convertInt2(i);
            // Flames show their own colours; only the unlit icons carry the dark filter.
            mImages[i].setColorFilter(null);
            generateImages(i, temp, DataStore.mCandleIcons.get(temp).getDrawableOn(),
                    DataStore.mCandleIcons.get(temp).getY());
            mImages[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The pager shows the lit icon ids together with the result descriptions, both trimmed to
     * eight by checkCandleSize.
     */
    private void setupCandlePager() {
        DataStore.mCandle.setIconIds(mIconCandles);
        checkCandleSize();

        mAdapter_candle = new MyCandlePagerAdapter(getActivity(), DataStore.mCandle);
        mView_pager.setAdapter(mAdapter_candle);
        mView_pager.setCurrentItem(0);

        // Item 0 is selected on open, so all three labels start with the first lit candle's name.
        mName1.setText(mNameCandles.get(0));
        mName2.setText(mNameCandles.get(0));
        mName3.setText(mNameCandles.get(0));

        isBack = true;
    }

    /**
     * Returns true while the selection screen is shown and false while the result is shown.
     */
    public boolean setupBack() {
        if (!isResultActive)
            return true;
        else
            return false;
    }

    /**
     * Any count other than exactly eight hides the button, e.g. going from 8 to 7 by blowing one
     * out hides it again.
     */
    private void checkCandleLighting() {
        if (mCount_candle == CANDLE_RESULT) {
            if (mResult.getVisibility() == View.INVISIBLE) {
                mResult.setVisibility(View.VISIBLE);
                Utils.fadeInAnimation(mResult, 1300);
            }
            isCandleFull = true;
        } else {
            if (mResult.getVisibility() == View.VISIBLE) {
                mResult.setVisibility(View.INVISIBLE);
                Utils.fadeOutAnimation(mResult, 400);
            }
            isCandleFull = false;
        }
    }

    /**
     * Each view takes its size and horizontal position from the row at index temp. For a glow
     * (j=41) or a flame (j=23), temp is 5, so all three views of a candle share one row's layout.
     * The "integer/" prefix in the name fixes the resource type, whatever defType is passed.
     */
    private void generateImages(int j, int temp, String mDrawable, float mY) {
        String drawable_name = "drawable/" + mDrawable;
        String dim_width = "dimen/" + DataStore.mCandleIcons.get(temp).getWidth();
        String dim_height = "dimen/" + DataStore.mCandleIcons.get(temp).getHeight();
        String position = "integer/" + DataStore.mCandleIcons.get(temp).getX();
        int resId = getResources().getIdentifier(drawable_name,
                "drawable", getActivity().getPackageName());
        int widthId = getResources().getIdentifier(dim_width,
                "dimen", getActivity().getPackageName());
        int heightId = getResources().getIdentifier(dim_height,
                "dimen", getActivity().getPackageName());
        int positionXId = getResources().getIdentifier(position,
                "dimen", getActivity().getPackageName());

        // Offset that lifts every candle off the bottom edge, based on screen height.
        int startMargin = computeCandlePosition();

        mImages[j].setImageResource(resId);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams((int) getResources().getDimension(widthId)
                , (int) getResources().getDimension(heightId));
        parms.leftMargin = getResources().getInteger(positionXId);
        parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Row y values assume a 1920 px tall screen. On a 960 px screen the start margin is 960 −
        // 785 = 175, and y = 100 gives a bottom margin of 175 + 50 = 225.
        parms.bottomMargin = (int) (startMargin + mY * Utils.getDeviceHeight(getActivity()) / 1920f);

        // addView throws if the child already has a parent, so a re-run must detach the view
        // first.
        if (mImages[j].getParent() != null) {
            ((ViewGroup) mImages[j].getParent()).removeView(mImages[j]);
        }

        mLayout_fragment_candle.addView(mImages[j], parms);
        mImages[j].requestLayout();
    }

    /**
     * Triggered by the result button, which is visible only at exactly eight lit candles. Fewer
     * shows an error, and a higher count is never reached because lighting stops at eight.
     */
    private void getCandleFal() {
        if (mCount_candle == CANDLE_RESULT) {

            Utils.playSound(getActivity(), 0);
            DataStore.mCandle = db.getCandleFal();
            // Switches to the result screen before the pager is filled, and setupCandlePager then
            // sets isBack back to true.
            isBack = false;
            refreshResultView();
            setupCandlePager();
            if (getActivity() != null)
               ((FalActivity) getActivity()).refreshAd();

        } else if (mCount_candle < CANDLE_RESULT) {

            Utils.showSnackBar(mLayout_fragment_candle, R.string.error_candle2, getActivity());
        }
    }

    /**
     * Maps a flame index back to its candle: 23 % 18 = 5.
     */
    private int convertInt2(int i) {
        return i % NUMBER_OF_HALF_CANDLES;
    }


    /**
     * Maps a glow index back to its candle: 41 % 36 = 5.
     */
    private int convertInt3(int i) {
        return i % NUMBER_OF_THIRD_CANDLES;
    }

    /**
     * Maps candle 5 to its flame at 23.
     */
    private int convertInt1(int i) {
        return i + NUMBER_OF_HALF_CANDLES;
    }

    /**
     * Maps candle 5 to its glow at 41.
     */
    private int convertInt4(int i) {
        return i + NUMBER_OF_THIRD_CANDLES;
    }

    private int computeCandlePosition() {
        float mHeight = Utils.getDeviceHeight(getActivity());
        // Height minus 1570/1920 of it: 1920 px gives 350, 960 px gives 175.
        return (int) (mHeight - (1570) * mHeight / 1920);
    }

    /**
     * Produces "name: \ndescription\n" for each of the eight lit candles in lighting order. It
     * needs at least eight names and eight descriptions.
     */
    private String getShareText() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < CANDLE_RESULT; i++)
            result.append(mNameCandles.get(i)).append(": \n")
                    .append(DataStore.mCandle.getDescriptions().get(i)).append("\n");
        return result.toString();
    }

    private void shareCandleFal() {
        // share only once storage permission was granted
        if (!Utils.loadPreferences(getActivity(), SharedKeys.SHARE_PERMISSION).isEmpty()) {

            // The progress bar stays visible and the share icon hidden until onPause restores
            // them.
            mProgress_bar.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.GONE);

            // The screenshot is taken here on the UI thread. The file write and the share run off
            // it, through this activity, so leaving the screen meanwhile does not break the share.
            final Activity activity = getActivity();
            final Bitmap src = Utils.takeScreenShot(mLayout_fragment_candle);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    File file = Utils.saveBitmap(src, "candle.png", activity);
                    Uri uri = FileProvider.getUriForFile(
                            activity,
                            activity.getApplicationContext().getPackageName() + ".provider", new File(file.getAbsolutePath())
                    );
                    Utils.shareData(uri, activity, activity.getString(R.string.share_candle) + "\n" + getShareText());

                }
            }).start();

        } else {
            Utils.verifyStoragePermissions(getActivity());
        }
    }

    /**
     * Trims the result descriptions and icon ids to CANDLE_RESULT entries, dropping from the end,
     * so pager and share text stay eight items long. Lists of eight or fewer are left alone.
     */
    private void checkCandleSize() {
        int size = DataStore.mCandle.getDescriptions().size();
        if (size > CANDLE_RESULT)
            while (size > CANDLE_RESULT) {
                // remove the last item
                DataStore.mCandle.getDescriptions().remove(--size);
                size = DataStore.mCandle.getDescriptions().size();
            }
        int sizeIcon = DataStore.mCandle.getIconIds().size();
        if (sizeIcon > CANDLE_RESULT)
            while (sizeIcon > CANDLE_RESULT) {
                // remove the last item
                DataStore.mCandle.getIconIds().remove(--sizeIcon);
                sizeIcon = DataStore.mCandle.getIconIds().size();
            }
    }


    @Override
    public void onClick(View view) {
        // Sound 1 plays on every click, before the click is dispatched.
        Utils.playSound(getActivity(), 1);
        switch (view.getId()) {
            case R.id.mResult:
                getCandleFal();
                break;
            case R.id.mView_share:
                shareCandleFal();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the share controls that shareCandleFal hid, typically once the share sheet takes over
     * the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        mProgress_bar.setVisibility(View.GONE);
        mShare.setVisibility(View.VISIBLE);
        mView_share.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Utils.playSound(getActivity(), 5);
    }

    /**
     * Names are refreshed on each scroll-state change, using the pager's current item as an index
     * into mNameCandles.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        int currentItem = mView_pager.getCurrentItem();
        mName1.setText(mNameCandles.get(currentItem));
        mName2.setText(mNameCandles.get(currentItem));
        mName3.setText(mNameCandles.get(currentItem));
    }
}
