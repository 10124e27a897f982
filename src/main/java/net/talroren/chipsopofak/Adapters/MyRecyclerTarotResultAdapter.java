/*
 * Binds each tarot's icon, title and description, loading the icon with Picasso from the app's
 * asset folder. The adapter keeps the holder last bound at each position. startFlipAnimation
 * reaches the flippers through those holders, so every position it touches must have been bound.
 */
package net.talroren.chipsopofak.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.HashMap;

import net.talroren.chipsopofak.Entities.Tarot;
import net.talroren.chipsopofak.Fragments.TarotFragment;
import net.talroren.chipsopofak.R;

/**
 * Shows each drawn tarot face down with its title and description; startFlipAnimation turns the
 * cards face up.
 */
public class MyRecyclerTarotResultAdapter extends RecyclerView.Adapter<MyRecyclerTarotResultAdapter.TarotResultViewHolder> {
    private static final String TAG = "MyRecyclerTarotResultAdapter";
    private ArrayList<Tarot> mTarots;
    private TarotFragment mTarotFragment;
    private Context mContext;
    /**
     * Maps a position to its holder; a rebind replaces the entry for that position.
     */
    private HashMap<Integer, TarotResultViewHolder> mMap = new HashMap<>();

    public MyRecyclerTarotResultAdapter(ArrayList<Tarot> tarots, TarotFragment tarotFragment, Context context) {
        mTarots = tarots;
        mTarotFragment = tarotFragment;
        mContext = context;
    }

    public class TarotResultViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon_tarot;
        private TextView mTitle_tarot, mDescription_tarot;
        private EasyFlipView mFlipper;

        public TarotResultViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon_tarot = itemView.findViewById(R.id.mIcon_tarot);
            mTitle_tarot = itemView.findViewById(R.id.mTitle_tarot);
            mDescription_tarot = itemView.findViewById(R.id.mDescription_tarot);
            mFlipper = itemView.findViewById(R.id.mFlipper);
        }
    }

    @NonNull
    @Override
    public TarotResultViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        View resultView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_tarot_result, viewGroup, false);
        return new TarotResultViewHolder(resultView);
    }

    @Override
    public void onBindViewHolder(@NonNull TarotResultViewHolder holder, int i) {
        // Recorded before the row is filled, so that a later flip can find this row by position.
        mMap.put(i, holder);
        Tarot tarot = mTarots.get(i);
        // The icon value is a path inside the assets folder; the prefix turns it into an asset
        // file URL that Picasso can load.
        Picasso.with(mContext).load("file:///android_asset/" + tarot.getIcon()).into(holder.mIcon_tarot);
        holder.mTitle_tarot.setText(tarot.getTitle());
        holder.mDescription_tarot.setText(tarot.getDescription());
    }

    @Override
    public int getItemCount() {
        return mTarots.size();
    }

    /**
     * Turns face up every card from index on.
     */
    public void startFlipAnimation(int index) {
        // Example: with three tarots, index 1 flips positions 1 and 2, while an index at or past
        // the size flips nothing.
        for (int i = index; i < mTarots.size(); i++) {
            mMap.get(i).mFlipper.flipTheView();
        }
    }
}
