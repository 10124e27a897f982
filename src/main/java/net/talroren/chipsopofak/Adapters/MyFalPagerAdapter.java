/*
 * Shows one page per Fal in a ViewPager, each with an asset icon and the same title repeated in
 * three text views. A tap compares the page's position with HomeActivity's current page: the
 * current page opens FalActivity for its type, while a page to either side asks HomeActivity to
 * step right or left. This relies on the static HomeActivity.homeActivity reference being set
 * whenever a page can be tapped.
 */
package net.talroren.chipsopofak.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Activities.HomeActivity;
import net.talroren.chipsopofak.Entities.Fal;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Utils;

public class MyFalPagerAdapter extends PagerAdapter {
    private static final String TAG = "MyFalPagerAdapter";
    private ArrayList<Fal> mFals;
    private Context mContext;

    public MyFalPagerAdapter(Context context, ArrayList<Fal> fals){
        mContext = context;
        mFals = fals;
    }

    @Override
    public int getCount() {
        return mFals.size();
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
     * Maps page position to the view last inflated for it; an entry is overwritten when that
     * position is instantiated again.
     */
    private HashMap<Integer, ViewGroup> mMap = new HashMap<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.list_row_fal, container, false);
        initView(view, position);
        container.addView(view, 0);
        mMap.put(position, view);
        return view;
    }

    private void initView(ViewGroup view, int position) {
        ImageView icon_fal = view.findViewById(R.id.mIcon_fal);
        TextView mTitle1_fal = view.findViewById(R.id.mTitle1_fal);
        TextView mTitle2_fal = view.findViewById(R.id.mTitle2_fal);
        TextView mTitle3_fal = view.findViewById(R.id.mTitle3_fal);

        mTitle1_fal.setText(mFals.get(position).getTitle());
        mTitle2_fal.setText(mFals.get(position).getTitle());
        mTitle3_fal.setText(mFals.get(position).getTitle());

        Picasso.with(mContext).load("file:///android_asset/"+mFals.get(position).getIcon()).into(icon_fal);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // position is the enclosing method's parameter, which Java lets the listener
                // capture because it is effectively final.
                setupClick(position);
            }
        });
    }

    private void openFalActivity(Fal fal){
        Intent falActivityIntent = new Intent(mContext, FalActivity.class);
        // Only the Fal's type is passed on, as the extra keyed "fal_type".
        falActivityIntent.putExtra("fal_type", fal.getType());
        mContext.startActivity(falActivityIntent);

    }

    private void setupClick(int position){
        // Example: with current page 2, tapping page 2 opens FalActivity and plays sound 1,
        // tapping page 3 calls onRightClick, and tapping page 1 calls onLeftClick.
        int currentPosition = HomeActivity.homeActivity.getCurrentPage();
        if (position == currentPosition) {
            openFalActivity(mFals.get(position));
          Utils.playSound(mContext, 1);
        }
        else if (position > currentPosition){
            HomeActivity.homeActivity.onRightClick();
        }else {
            HomeActivity.homeActivity.onLeftClick();
        }
    }
}
