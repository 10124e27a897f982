/*
 * Binds AbjadCard letters to RecyclerView rows that each contain an EasyFlipView. onBindViewHolder
 * stores each bound holder in mMap under its adapter position, and startFlipAnimation looks that
 * holder up by position to flip its card. A card can therefore be flipped only after its row has
 * been bound.
 */
package net.talroren.chipsopofak.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.HashMap;

import net.talroren.chipsopofak.Entities.AbjadCard;
import net.talroren.chipsopofak.R;

public class MyRecyclerAbjadAdapter extends RecyclerView.Adapter<MyRecyclerAbjadAdapter.AbjadViewHolder> {
    private static final String TAG = "MyRecyclerAbjadAdapter";
    private Context mContext;
    private ArrayList<AbjadCard> mAbjadCards;

    public MyRecyclerAbjadAdapter(ArrayList<AbjadCard> abjadCards, Context context){
        mAbjadCards = abjadCards;
        mContext =context;
    }

    public class AbjadViewHolder extends RecyclerView.ViewHolder{
        private TextView mLetter_abjad;
        private EasyFlipView mFlipper;

        public AbjadViewHolder(@NonNull View itemView) {
            super(itemView);
            mLetter_abjad = itemView.findViewById(R.id.mLetter_abjad);
            mFlipper = itemView.findViewById(R.id.mFlipper);
        }
    }

    /**
     * Position-to-holder map. When a holder is recycled and bound to a new position, its old key
     * still points at it, so a lookup by the old position reaches whatever row that holder now
     * shows.
     */
    private HashMap<Integer, AbjadViewHolder> mMap = new HashMap<>();

    @NonNull
    @Override
    public AbjadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View abjadView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_abjad, viewGroup, false);
        return new AbjadViewHolder(abjadView);
    }

    @Override
    public void onBindViewHolder(@NonNull AbjadViewHolder abjadViewHolder, int i) {
        AbjadCard mAbCard = mAbjadCards.get(i);
        // Stored before setValues, because setValues fetches the holder back out of mMap by the
        // same position.
        mMap.put(i, abjadViewHolder);
        setValues(i, mAbCard);
    }

    @Override
    public int getItemCount() {
        return mAbjadCards.size();
    }

    private void setValues(int i, AbjadCard abjadCard){
        mMap.get(i).mLetter_abjad.setText(abjadCard.getLetter());
    }

    public void startFlipAnimation(int index){
        // Flips the card in the row last bound at this position, using EasyFlipView's own flip
        // animation.
        mMap.get(index).mFlipper.flipTheView();
    }
}
