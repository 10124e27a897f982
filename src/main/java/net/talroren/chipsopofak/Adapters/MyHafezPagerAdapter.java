package net.talroren.chipsopofak.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import net.talroren.chipsopofak.Entities.Hafez;
import net.talroren.chipsopofak.Fragments.HafezFragment;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Utils;

/**
 * Shows one Hafez entry as a fixed two-page ViewPager. Position 1 holds the poem text in the Mirza
 * font, and position 0 holds the description in Lalezar with margins read from integer resources.
 * Arrow taps on either page play sound 1 and ask HafezFragment.changePage to move. The fragment
 * can call visibleItemView so that only the arrow leading to the other page is shown. mMap keeps
 * each position's inflated view so visibleItemView can reach both pages, so both pages must have
 * been instantiated before it is called.
 */
public class MyHafezPagerAdapter extends PagerAdapter {
    private static final String TAG = "MyHafezPagerAdapter";
    /**
     * Fixed at two pages; visibleItemView reaches index-1 or index+1 and so assumes only positions
     * 0 and 1 exist.
     */
    private static final int NUM_ITEMS = 2;
    private Context mContext;
    private Hafez mHafez;
    private HafezFragment mHafezFragment;

    public MyHafezPagerAdapter(Context context, Hafez hafez, HafezFragment hafezFragment){
        mContext = context;
        mHafez = hafez;
        mHafezFragment = hafezFragment;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Position-to-view map filled in instantiateItem; visibleItemView reads both entries and
     * expects each to be present.
     */
    private HashMap<Integer, ViewGroup> mMap = new HashMap<>();


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.list_row_hafez, container, false);
        initView(view, position);
        container.addView(view, 0);
        mMap.put(position, view);
        return view;
    }

    private void initView(ViewGroup view, int position) {
        ImageView icon_hafez = view.findViewById(R.id.mIcon_hafez);
        ImageView arrow_next = view.findViewById(R.id.mArrow_next);
        ImageView arrow_prev = view.findViewById(R.id.mArrow_prev);
        TextView text_description = view.findViewById(R.id.mText_description);
        ScrollView mScroll_view = view.findViewById(R.id.mScroll_view);

        // Both typefaces are created from assets each time a page is built, whichever one that
        // page uses.
        Typeface mirza_typeface = Typeface.createFromAsset(mContext.getAssets(), "Mirza-Medium.ttf");
        Typeface lalezar_typeface = Typeface.createFromAsset(mContext.getAssets(), "Lalezar-Regular.ttf");

        // Position 1 is the poem page. Any other position, which with two pages means 0, is the
        // description page and also gets custom margins.
        if (position == 1){
            text_description.setText(mHafez.getPoet());
            text_description.setTypeface(mirza_typeface);
            icon_hafez.setImageResource(R.drawable.book_1single);
        }else {
            text_description.setText(mHafez.getDescription());
            text_description.setTypeface(lalezar_typeface);
            icon_hafez.setImageResource(R.drawable.book_2single);

            // Resource ids are looked up by name at runtime, so integer resources with exactly
            // these names must exist.
            int responseId_marginTop = getMarginSize("margin_top_hafez_desc");
            int responseId_marginLeft = getMarginSize("margin_left_hafez_desc");
            int responseId_marginRight = getMarginSize("margin_right_hafez_desc");

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The integer values are applied as pixel margins in left, top, right order, with the
            // bottom margin fixed at 0.
            layoutParams.setMargins(mContext.getResources().getInteger(responseId_marginLeft), mContext.getResources().getInteger(responseId_marginTop),
                    mContext.getResources().getInteger(responseId_marginRight), 0);
            text_description.setLayoutParams(layoutParams);
        }

        arrow_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.playSound(mContext, 1);
                // Both pages wire next to changePage(0) and prev to changePage(1); which arrow is
                // visible is left to visibleItemView.
                mHafezFragment.changePage(0);
            }
        });

        arrow_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.playSound(mContext, 1);
                mHafezFragment.changePage(1);
            }
        });

        // Resets the scroll so a freshly built page starts at its top.
        mScroll_view.scrollTo(0, 0);
    }

    public void visibleItemView(int index){
        // Example: index 1 shows page 1's next arrow and hides page 1's prev arrow plus both
        // arrows on page 0. Index 0 shows page 0's prev arrow and hides page 0's next arrow plus
        // both arrows on page 1.
        if (index == 1){
            mMap.get(index).findViewById(R.id.mArrow_next).setVisibility(View.VISIBLE);
            mMap.get(index).findViewById(R.id.mArrow_prev).setVisibility(View.GONE);
            mMap.get(index-1).findViewById(R.id.mArrow_next).setVisibility(View.GONE);
            mMap.get(index-1).findViewById(R.id.mArrow_prev).setVisibility(View.GONE);
        }else {
            mMap.get(index).findViewById(R.id.mArrow_next).setVisibility(View.GONE);
            mMap.get(index).findViewById(R.id.mArrow_prev).setVisibility(View.VISIBLE);
            mMap.get(index+1).findViewById(R.id.mArrow_next).setVisibility(View.GONE);
            mMap.get(index+1).findViewById(R.id.mArrow_prev).setVisibility(View.GONE);
        }
    }

    private int getMarginSize(String marginName){
        // The "integer/" prefix in the name sets the resource type, so the "dimen" default type
        // does not apply. getIdentifier returns 0 when no resource matches the name.
        return mContext.getResources().getIdentifier("integer/"+marginName, "dimen", mContext.getPackageName());
    }
}
