/*
 * Pages through one Candle's entries in a ViewPager, one page per description, each pairing the
 * text with an icon at the same index. getDescriptions and getIconIds are read in parallel by
 * position, so the icon list needs at least as many entries as the description list.
 */
package net.talroren.chipsopofak.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.talroren.chipsopofak.Entities.Candle;
import net.talroren.chipsopofak.R;

public class MyCandlePagerAdapter extends PagerAdapter {
    private static final String TAG = "MyCandlePagerAdapter";
    private Context mContext;
    private Candle mCandle;

    public MyCandlePagerAdapter(Context context, Candle candle){
        mContext = context;
        mCandle = candle;
    }

    @Override
    public int getCount() {
        // Page count follows the description list alone, while initView also indexes the icon list
        // with the same position.
        return mCandle.getDescriptions().size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.list_row_candle, container, false);
        initView(view, position);
        // Added at index 0. The inflated view itself is returned as the page key, which is why
        // isViewFromObject matches pages by identity.
        container.addView(view, 0);
        return view;
    }

    private void initView(ViewGroup view, int position) {
        ImageView mIcon = view.findViewById(R.id.mIcon);
        TextView mText_description = view.findViewById(R.id.mText_description);
        mText_description.setText(mCandle.getDescriptions().get(position));
        // Each getIconIds entry is passed straight to Picasso.load, which fetches the image
        // asynchronously into mIcon.
        Picasso.with(mContext).load(mCandle.getIconIds().get(position)).into(mIcon);
    }
}
