/*
 * Binds Astrology items to RecyclerView rows that each show one icon from the app's assets.
 * Tapping a row plays sound 1 and hands the bound Astrology to AstrologyFragment.openAstrology.
 * The adapter keeps the caller's list by reference and uses its size as the item count, so an
 * empty list shows no rows.
 */
package net.talroren.chipsopofak.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import net.talroren.chipsopofak.Entities.Astrology;
import net.talroren.chipsopofak.Fragments.AstrologyFragment;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Utils;

public class MyRecyclerAstrologyAdapter extends RecyclerView.Adapter<MyRecyclerAstrologyAdapter.AstrologyViewHolder> {
    private static final String TAG = "MyRecyclerAstrologyAdapter";
    private ArrayList<Astrology> mAstrologies;
    private Context mContext;
    private AstrologyFragment mAstrologyFragment;

    public MyRecyclerAstrologyAdapter(ArrayList<Astrology> astrologies, Context context, AstrologyFragment astrologyFragment){
        mAstrologies = astrologies;
        mContext = context;
        mAstrologyFragment = astrologyFragment;
    }

    public class AstrologyViewHolder extends RecyclerView.ViewHolder{
        private ImageView mAstrology_icon;

        public AstrologyViewHolder(@NonNull View itemView) {
            super(itemView);
            mAstrology_icon = itemView.findViewById(R.id.mAstrology_icon);
        }
    }

    @NonNull
    @Override
    public AstrologyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false; RecyclerView attaches the row when it lays it out.
        View astrologyView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_astrology, viewGroup, false);
        return new AstrologyViewHolder(astrologyView);
    }

    @Override
    public void onBindViewHolder(@NonNull AstrologyViewHolder astrologyViewHolder, int i) {
        // Final so the click listener captures this row's item. Setting the listener on every bind
        // keeps a recycled row pointing at the item it currently shows.
        final Astrology mAstrology = mAstrologies.get(i);
        setValues(astrologyViewHolder, mAstrology);
        astrologyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sound 1 is the same tap sound id that the other adapters' click handlers play.
                Utils.playSound(mContext, 1);
                mAstrologyFragment.openAstrology(mAstrology);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAstrologies.size();
    }

    private void setValues(AstrologyViewHolder astrologyViewHolder, Astrology astrology){
        Utils.loadImageFromAsset(mContext, astrologyViewHolder.mAstrology_icon, astrology.getIcon());
    }
}
