/*
 * Lists Year entries as icons, reusing the month row layout, and highlights one selected year by
 * opacity: every bound icon starts at half alpha and only the selected position gets full alpha.
 * The selected index starts from the constructor's position and is changed from outside through
 * changeSelectedUI. Tapping a row only plays a sound and sends the year's animal to the fragment's
 * showChineseResult. Holders are remembered by the position they were last bound to, and
 * changeSelectedUI uses that map to reach rows already on screen.
 */
package net.talroren.chipsopofak.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import net.talroren.chipsopofak.Entities.Year;
import net.talroren.chipsopofak.Fragments.AstrologyFragment;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Utils;

public class MyRecyclerYearAdapter extends RecyclerView.Adapter<MyRecyclerYearAdapter.YearViewHolder> {

    private static final String TAG = "MyRecyclerYearAdapter";
    private ArrayList<Year> mYears;
    private Context mContext;
    private AstrologyFragment mAstrologyFragment;
    /**
     * Index of the highlighted year; set by the constructor and then by each changeSelectedUI
     * call.
     */
    private int mCurrentPosition;
    // Bound holders by position, used to highlight the selected year
    private HashMap<Integer, YearViewHolder> mMap = new HashMap<>();
    /**
     * Stays -1 until the first changeSelectedUI call, which then dims mCurrentPosition instead.
     */
    private int mOldPosition = -1;

    public MyRecyclerYearAdapter(ArrayList<Year> aryYears, Context context, AstrologyFragment astrologyFragment, int position) {
        mYears = aryYears;
        mContext = context;
        mAstrologyFragment = astrologyFragment;
        mCurrentPosition = position;
    }

    @NonNull
    @Override
    public YearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_month, parent, false);
        return new YearViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull YearViewHolder holder, int position) {
        final Year mYear = mYears.get(position);
        setValues(mYear, holder);

        // Stored before checkYearSelection runs, because that method looks the holder up by this
        // key and would get null on a first bind.
        mMap.put(position, holder);

        checkYearSelection(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.playSound(mContext, 1);
                mAstrologyFragment.showChineseResult(mYear.getAnimal());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mYears.size();
    }

    public class YearViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;

        public YearViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.mIcon);
        }
    }

    private void setValues(Year aryYear, YearViewHolder holder) {
        Picasso.with(mContext).load("file:///android_asset/" + aryYear.getIcon()).into(holder.mIcon);
        // Every bind resets the icon to dimmed; checkYearSelection right after this restores full
        // alpha for the selected position.
        holder.mIcon.setAlpha(0.5f);
    }

    /**
     * Dims the previous selection, records the new one and brightens it. A position with no map
     * entry, never bound yet, is skipped here; checkYearSelection brightens it when it is bound.
     */
    public void changeSelectedUI(int position) {
        try {
            // Example: built with position 3, changeSelectedUI(5) finds mOldPosition at -1, dims
            // the holder at 3, stores 5 in both fields and brightens 5; a later
            // changeSelectedUI(7) dims 5 through mOldPosition and brightens 7.
            if(mOldPosition != -1) {
                if (mMap.get(mOldPosition) != null)
                    mMap.get(mOldPosition).mIcon.setAlpha(0.5f);
            }
            else if (mMap.get(mCurrentPosition) != null) {
                mMap.get(mCurrentPosition).mIcon.setAlpha(0.5f);
            }
            mOldPosition = position;
            mCurrentPosition = position;
            if (mMap.get(position) != null)
                mMap.get(position).mIcon.setAlpha(1.0f);
        }
        catch (Exception e){
            Log.e("SSS", "" + e.getMessage());
        }
    }

    private void checkYearSelection(int position) {
        // Only the selected position is brightened here; all others keep the half alpha set by
        // setValues.
        if (position == mCurrentPosition) {
            mMap.get(mCurrentPosition).mIcon.setAlpha(1.0f);
        }
    }
}
