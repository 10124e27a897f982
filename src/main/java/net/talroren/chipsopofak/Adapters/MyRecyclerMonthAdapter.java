/*
 * Lists Month entries as icon-only rows, with Picasso loading each icon from the assets folder,
 * and hands taps to the AstrologyFragment. A tap plays sound 1 through Utils and calls
 * showIndianResult with the tapped month's id. The adapter keeps no selection or other state of
 * its own.
 */
package net.talroren.chipsopofak.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.talroren.chipsopofak.Entities.Month;
import net.talroren.chipsopofak.Fragments.AstrologyFragment;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Utils;

public class MyRecyclerMonthAdapter extends RecyclerView.Adapter<MyRecyclerMonthAdapter.MonthViewHolder> {

    private static final String TAG = "MyRecyclerMonthAdapter";
    private ArrayList<Month> mMonths;
    private Context mContext;
    private AstrologyFragment mAstrologyFragment;

    public MyRecyclerMonthAdapter(ArrayList<Month> aryMonths, Context context, AstrologyFragment astrologyFragment) {
        mMonths = aryMonths;
        mContext = context;
        mAstrologyFragment = astrologyFragment;
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_month, parent, false);
        return new MonthViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
        // Final local, so the click listener below captures this position's month; the listener is
        // replaced on each bind, so a recycled row reports its new month.
        final Month mMonth = mMonths.get(position);
        setValues(mMonth, holder);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.playSound(mContext, 1);
                // The fragment receives only the month's id, not the Month object.
                mAstrologyFragment.showIndianResult(mMonth.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMonths.size();
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;

        public MonthViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.mIcon);
        }
    }

    private void setValues(Month aryMonth, MonthViewHolder holder) {
        // Same asset-folder prefix as the other adapters; getIcon is a path relative to the
        // assets.
        Picasso.with(mContext).load("file:///android_asset/" + aryMonth.getIcon()).into(holder.mIcon);
    }
}
