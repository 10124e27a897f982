/*
 * Binds a list of AngelAnswer items to RecyclerView rows that each show only an icon loaded from
 * the app's assets. When a row is tapped, the adapter plays sound 1 through Utils and passes that
 * row's answer to AngelFragment.showResult, so the fragment decides what to display. The list is
 * held by reference and its size is the item count. After changing the list, the caller has to use
 * the usual notify calls so rows match it.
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

import net.talroren.chipsopofak.Entities.AngelAnswer;
import net.talroren.chipsopofak.Fragments.AngelFragment;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Utils;

public class MyAngelAnswerAdapter extends RecyclerView.Adapter<MyAngelAnswerAdapter.AngelAnswerViewHolder> {
    private static final String TAG = "MyAngelAnswerAdapter";
    private ArrayList<AngelAnswer> mAngelAnswers;
    private Context mContext;
    private AngelFragment mAngelFragment;

    public MyAngelAnswerAdapter(ArrayList<AngelAnswer> angelAnswers, Context context, AngelFragment angelFragment){
        mAngelAnswers = angelAnswers;
        mContext = context;
        mAngelFragment = angelFragment;
    }

    @NonNull
    @Override
    public AngelAnswerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View angelAnswerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_angel_answer, viewGroup, false);
        return new AngelAnswerViewHolder(angelAnswerView);
    }

    @Override
    public void onBindViewHolder(@NonNull AngelAnswerViewHolder angelAnswerViewHolder, int i) {
        // Declared final so the click listener below captures this position's answer. The listener
        // is replaced on every bind, so a recycled row reports the item it currently shows.
        final AngelAnswer mAngelA = mAngelAnswers.get(i);
        setValues(angelAnswerViewHolder, mAngelA);
        angelAnswerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.playSound(mContext, 1);
                mAngelFragment.showResult(mAngelA);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAngelAnswers.size();
    }

    public class AngelAnswerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon_answer;

        public AngelAnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon_answer = itemView.findViewById(R.id.mIcon_answer);
        }
    }

    private void setValues(AngelAnswerViewHolder angelAnswerViewHolder, AngelAnswer answer){
        Picasso.with(mContext).load("file:///android_asset/" + answer.getIcon()).into(angelAnswerViewHolder.mIcon_answer);
    }
}
