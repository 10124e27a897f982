/*
 * Keeps one slot per tarot and tracks, per position, whether a card sits face down there and
 * whether that slot is locked. The fragment fills a slot through visibleTarotIcon, may lock it
 * with setTarotTag, asks isTarotFalAvailable whether the leading slots are all filled, and turns a
 * card with startFlipAnimation. A tap on a filled, unlocked slot empties it and reports the index
 * back through the fragment's visibleTarot. Methods that take a position reach the row's views
 * through the holder last bound at that position.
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
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.HashMap;

import net.talroren.chipsopofak.Entities.Tarot;
import net.talroren.chipsopofak.Fragments.TarotFragment;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Utils;

/**
 * One slot per drawn tarot. A slot is empty until a deck card is put face down in it; a filled
 * slot that has not been turned hands its card back to the deck when tapped.
 */
public class MyRecyclerTarotAdapter extends RecyclerView.Adapter<MyRecyclerTarotAdapter.TarotViewHolder> {
    private static final String TAG = "MyRecyclerTarotAdapter";
    private TarotFragment mTarotFragment;
    private ArrayList<Tarot> mTarots;
    private Context mContext;
    /**
     * True while a card sits in that slot; the bind step reads it, so a recycled row shows the
     * right state.
     */
    private boolean[] mFilled;
    // A tagged slot no longer hands its card back.
    private boolean[] mTagged;
    /**
     * Last holder bound at each position. visibleTarotIcon and startFlipAnimation look their row
     * up here, so that position must already have been bound.
     */
    private HashMap<Integer, TarotViewHolder> mMap = new HashMap<>();

    public MyRecyclerTarotAdapter(TarotFragment tarotFragment, ArrayList<Tarot> tarots, Context context) {
        mTarotFragment = tarotFragment;
        mTarots = tarots;
        mContext = context;
        mFilled = new boolean[tarots.size()];
        mTagged = new boolean[tarots.size()];
    }

    /**
     * Holds the slot's icon, the face-down card image shown while the slot is filled, and the
     * flipper that turns the card.
     */
    public class TarotViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon_tarot, mCard_tarot;
        private EasyFlipView mFlipper;

        public TarotViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon_tarot = itemView.findViewById(R.id.mIcon_tarot);
            mCard_tarot = itemView.findViewById(R.id.mCard_tarot);
            mFlipper = itemView.findViewById(R.id.mFlipper);
        }
    }

    @NonNull
    @Override
    public TarotViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        View tarotView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_tarot, viewGroup, false);
        return new TarotViewHolder(tarotView);
    }

    @Override
    public void onBindViewHolder(@NonNull final TarotViewHolder holder, final int i) {
        mMap.put(i, holder);
        Picasso.with(mContext).load("file:///android_asset/" + mTarots.get(i).getIcon()).into(holder.mIcon_tarot);
        // Visibility is set both ways because a recycled holder may still show the card of another
        // position.
        holder.mCard_tarot.setVisibility(mFilled[i] ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: after visibleTarotIcon(2) and then setTarotTag(2), a tap on slot 2 does
                // nothing until visibleTarotIcon(2) runs again and clears the lock.
                if (mFilled[i] && !mTagged[i]) {
                    Utils.playSound(mContext, 1);
                    mFilled[i] = false;
                    holder.mCard_tarot.setVisibility(View.INVISIBLE);
                    // The slot is emptied in both state and view before the fragment hears of it.
                    mTarotFragment.visibleTarot(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTarots.size();
    }

    public void visibleTarotIcon(int position) {
        mFilled[position] = true;
        // Refilling clears any old lock, so the new card can be handed back again.
        mTagged[position] = false;
        mMap.get(position).mCard_tarot.setVisibility(View.VISIBLE);
    }

    public void setTarotTag(int position) {
        mTagged[position] = true;
    }

    /**
     * Checks only slots 0 to count-1. With mFilled {true,false,true} and count 3 it returns false
     * at index 1, and count 0 returns true.
     */
    public boolean isTarotFalAvailable(int count) {
        for (int i = 0; i < count; i++) {
            if (!mFilled[i])
                return false;
        }
        return true;
    }

    public void startFlipAnimation(int index) {
        Utils.playSound(mContext, 4);
        mMap.get(index).mFlipper.flipTheView();
    }
}
