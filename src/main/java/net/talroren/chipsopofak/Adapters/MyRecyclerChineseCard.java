/*
 * Fills rows of a RecyclerView with ChineseCard entries, loading each icon through Picasso from
 * the app's asset folder and setting the title and description text. One scroll listener is added
 * when the adapter attaches to a RecyclerView and removed when it detaches, so it lives with the
 * adapter rather than with any row. That listener reads the first fully visible index from the
 * LinearLayoutManager and writes directly into the arrow views held by the AstrologyFragment given
 * to the constructor.
 */
package net.talroren.chipsopofak.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.talroren.chipsopofak.Entities.ChineseCard;
import net.talroren.chipsopofak.Fragments.AstrologyFragment;
import net.talroren.chipsopofak.R;

/**
 * Adapter for ChineseCard items. Besides filling rows, it toggles the fragment's previous/next
 * arrows based on the first card wholly in view, after each layout and scroll.
 */
public class MyRecyclerChineseCard extends RecyclerView.Adapter<MyRecyclerChineseCard.ChineseCardViewHolder> {

    private static final String TAG = "MyRecyclerChineseCard";
    private ArrayList<ChineseCard> mChineseCards;
    private Context mContext;
    /**
     * Fragment whose public mArrow_prev and mArrow_next views are shown or hidden; both must
     * already exist when the first scroll callback runs.
     */
    private AstrologyFragment mFragment_astrology;

    public MyRecyclerChineseCard(ArrayList<ChineseCard> chineseCards, Context context, AstrologyFragment fragment_astrology) {
        mChineseCards = chineseCards;
        mContext = context;
        mFragment_astrology = fragment_astrology;
    }

    @NonNull
    @Override
    public ChineseCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_chinese_card, parent, false);
        return new ChineseCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChineseCardViewHolder holder, int position) {
        setValues(mChineseCards.get(position), holder);
    }

    private RecyclerView.OnScrollListener mArrowsListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of it;
            // any other layout manager makes this line throw.
            setupItemsVisibility(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Paired with the removal in onDetachedFromRecyclerView, so a RecyclerView that drops this
        // adapter stops calling into the fragment.
        recyclerView.addOnScrollListener(mArrowsListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(mArrowsListener);
    }

    @Override
    public int getItemCount() {
        return mChineseCards.size();
    }

    public class ChineseCardViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;
        private TextView mText_title, mText_description;

        public ChineseCardViewHolder(View itemView) {
            super(itemView);

            mIcon = itemView.findViewById(R.id.mIcon);
            mText_title = itemView.findViewById(R.id.mText_title);
            mText_description = itemView.findViewById(R.id.mText_description);
        }
    }

    private void setValues(ChineseCard chineseCard, ChineseCardViewHolder holder) {

        Picasso.with(mContext).load("file:///android_asset/" + chineseCard.getIcon()).into(holder.mIcon);
        holder.mText_title.setText(chineseCard.getTitle());
        holder.mText_description.setText(chineseCard.getDescription());
    }

    /**
     * Example with 12 cards: index 0 hides prev and shows next, 11 shows prev and hides next, and
     * 5 shows both. With no card wholly visible the index is -1, which shows prev and shows next
     * unless the list is empty, where size-1 is also -1. A single card at index 0 hides both
     * arrows.
     */
    private void setupItemsVisibility(int position) {
        if (position == 0) {
            mFragment_astrology.mArrow_prev.setVisibility(View.INVISIBLE);
        } else {
            mFragment_astrology.mArrow_prev.setVisibility(View.VISIBLE);
        }

        if (position == mChineseCards.size() - 1) {
            mFragment_astrology.mArrow_next.setVisibility(View.INVISIBLE);
        } else {
            mFragment_astrology.mArrow_next.setVisibility(View.VISIBLE);
        }
    }
}
