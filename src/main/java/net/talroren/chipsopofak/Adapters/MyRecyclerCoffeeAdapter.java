/*
 * Shows Coffee entries as flippable cards: each row is an EasyFlipView whose sides carry the same
 * title four times plus a description, and a tap plays a sound and flips it. Which side a coffee
 * shows is kept in the Coffee object, not in the view. Binding therefore first copies the model's
 * flag onto the recycled view without animation, and clicks then toggle the flag and animate.
 * getShareText later reads those same flags to build text for the coffees currently turned over.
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

import net.talroren.chipsopofak.Entities.Coffee;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Utils;

public class MyRecyclerCoffeeAdapter extends RecyclerView.Adapter<MyRecyclerCoffeeAdapter.CoffeeViewHolder> {

    private static final String TAG = "MyRecyclerCoffeeAdapter";
    private ArrayList<Coffee> mCoffees;
    private Context mContext;
    /**
     * Text chunks appended by saveCoffeeText in call order; getCoffeeText joins them and
     * clearArray empties them.
     */
    private ArrayList<String> mAryCoffeeText = new ArrayList<>();

    public MyRecyclerCoffeeAdapter(ArrayList<Coffee> coffees, Context context) {
        mCoffees = coffees;
        mContext = context;
    }

    @NonNull
    @Override
    public CoffeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_coffee, parent, false);
        return new CoffeeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CoffeeViewHolder holder, int position) {

        Coffee coffee = mCoffees.get(position);
        setValues(holder, coffee);
        checkFlipState(holder, coffee);

        // The listener is replaced on every bind and closes over this bind's holder and coffee, so
        // a recycled row always acts on the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sound id 4 is passed straight to Utils.playSound, and the flip follows right
                // after it.
                Utils.playSound(mContext, 4);
                flipView(holder, coffee);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCoffees.size();
    }

    public class CoffeeViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle1_coffee, mTitle2_coffee, mTitle3_coffee, mTitle4_coffee, mDescription_coffee;
        private ImageView mIcon_coffee;
        private EasyFlipView mFlipper;

        public CoffeeViewHolder(View itemView) {
            super(itemView);
            mIcon_coffee = itemView.findViewById(R.id.mIcon_coffee);
            mTitle1_coffee = itemView.findViewById(R.id.mTitle1_coffee);
            mTitle2_coffee = itemView.findViewById(R.id.mTitle2_coffee);
            mTitle3_coffee = itemView.findViewById(R.id.mTitle3_coffee);
            mTitle4_coffee = itemView.findViewById(R.id.mTitle4_coffee);
            mDescription_coffee = itemView.findViewById(R.id.mDescription_coffee);
            mFlipper = itemView.findViewById(R.id.mFlipper);
        }
    }

    private void setValues(CoffeeViewHolder holder, Coffee coffee) {
        Picasso.with(mContext).load("file:///android_asset/" + coffee.getIcon()).into(holder.mIcon_coffee);
        holder.mTitle1_coffee.setText(coffee.getTitle());
        holder.mTitle2_coffee.setText(coffee.getTitle());
        holder.mTitle3_coffee.setText(coffee.getTitle());
        holder.mTitle4_coffee.setText(coffee.getTitle());
        holder.mDescription_coffee.setText(coffee.getDescription());
    }

    // Recycled views may show the wrong side; flip instantly to match the item's state
    private void checkFlipState(CoffeeViewHolder holder, Coffee coffee) {
        if (holder.mFlipper.getCurrentFlipState() == EasyFlipView.FlipState.FRONT_SIDE && coffee.isFlipped()) {
            // Zero duration makes the correction snap with no visible animation; flipView sets 600
            // again before any flip the user triggers.
            holder.mFlipper.setFlipDuration(0);
            holder.mFlipper.flipTheView();
        } else if (holder.mFlipper.getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE && !coffee.isFlipped()) {
            holder.mFlipper.setFlipDuration(0);
            holder.mFlipper.flipTheView();
        }
    }

    private void flipView(CoffeeViewHolder holder, Coffee coffee) {
        // The flag is toggled before the flip starts, so it already names the side being turned
        // to, which is what checkFlipState compares against on the next bind.
        if (coffee.isFlipped()) {
            coffee.setFlipped(false);
        } else {
            coffee.setFlipped(true);
        }

        // Restored here because checkFlipState may have left the duration at 0 on this recycled
        // view.
        holder.mFlipper.setFlipDuration(600);
        holder.mFlipper.flipTheView();
    }

    private void saveCoffeeText(Coffee coffee) {
        mAryCoffeeText.add(coffee.getTitle() + ":\n" + coffee.getDescription() + "\n");
    }

    public String getCoffeeText() {
        StringBuilder stringBuilder = new StringBuilder();

        // Entries are joined with no separator of their own; each saved entry already ends with a
        // newline.
        for (int i = 0; i < mAryCoffeeText.size(); i++) {
            stringBuilder.append(mAryCoffeeText.get(i));
        }

        return stringBuilder.toString();
    }

    public void clearArray(){
        mAryCoffeeText.clear();
    }

    /**
     * Walks mCoffees in list order and appends only the flipped ones as title, colon, newline,
     * description, newline. For example, if A and C out of A, B, C are flipped, the result is A's
     * block followed by C's. It returns an empty string when none are flipped.
     */
    public String getShareText(){
        StringBuilder stringBuilder = new StringBuilder();

        for(int i=0; i<mCoffees.size(); i++){
            if(mCoffees.get(i).isFlipped()){
                stringBuilder.append(mCoffees.get(i).getTitle() + ":\n" + mCoffees.get(i).getDescription() + "\n");
            }
        }

        return stringBuilder.toString();
    }
}
