/*
 * Lists TarotCard entries as image-only rows and forwards a tap on any row to the owning
 * TarotFragment. Icons are loaded by Utils.loadImageFromAsset from the card's icon name instead of
 * through Picasso directly. Each tap plays sound 1 before openTarotCard receives the whole
 * TarotCard object.
 */
package net.talroren.chipsopofak.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import net.talroren.chipsopofak.Entities.TarotCard;
import net.talroren.chipsopofak.Fragments.TarotFragment;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Utils;

public class MyRecyclerTarotCardAdapter extends RecyclerView.Adapter<MyRecyclerTarotCardAdapter.TarotCardViewHolder> {

    private static final String TAG = "MyRecyclerTarotCardAdapter";
    private ArrayList<TarotCard> mTarotCards;
    private Context mContext;
    private TarotFragment mTarotFragment;


    /**
     * The argument order differs from the astrology adapters: the fragment comes first, then the
     * list and the context.
     */
    public MyRecyclerTarotCardAdapter(TarotFragment tarotFragment, ArrayList<TarotCard> aryTarotCards, Context context) {
        mTarotFragment = tarotFragment;
        mTarotCards = aryTarotCards;
        mContext = context;
    }

    public class TarotCardViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon_tarot_card;


        public TarotCardViewHolder(View itemView) {
            super(itemView);
            mIcon_tarot_card = itemView.findViewById(R.id.mIcon_tarot_card);
        }
    }

    @Override
    public TarotCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_tarot_card, parent, false);
        return new TarotCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TarotCardViewHolder holder, int position) {
        // Captured by the listener set on each bind, so a recycled row opens the card now at its
        // position.
        final TarotCard mTarotCard = mTarotCards.get(position);
        setValues(holder, mTarotCard);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.playSound(mContext, 1);
                mTarotFragment.openTarotCard(mTarotCard);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mTarotCards.size();
    }

    private void setValues(TarotCardViewHolder holder, TarotCard aryTarotCard){

        // The icon name is passed unchanged, and the asset lookup and image loading happen inside
        // Utils.
        Utils.loadImageFromAsset(mContext, holder.mIcon_tarot_card, aryTarotCard.getIcon());
    }
}
