/*
 * Binds AngelQuestion items to text-only RecyclerView rows, one question per row. Tapping a row
 * plays sound 1 and passes that question to AngelFragment.openCard, which handles what follows.
 * The adapter reads the caller's list by reference and uses its size as the item count, so an
 * empty list shows no rows.
 */
package net.talroren.chipsopofak.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import net.talroren.chipsopofak.Entities.AngelQuestion;
import net.talroren.chipsopofak.Fragments.AngelFragment;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.Utils;

public class MyAngelQuestionAdapter extends RecyclerView.Adapter<MyAngelQuestionAdapter.AngelQuestionViewHolder> {
    private static final String TAG = "MyAngelQuestionAdapter";
    private ArrayList<AngelQuestion> mAngelQuestions;
    private Context mContext;
    private AngelFragment mAngelFragment;

    public MyAngelQuestionAdapter(ArrayList<AngelQuestion> angelQuestions, Context context, AngelFragment angelFragment){
        mAngelQuestions = angelQuestions;
        mContext = context;
        mAngelFragment = angelFragment;
    }

    public class AngelQuestionViewHolder extends RecyclerView.ViewHolder{
        private TextView mQuestion_angel;

        public AngelQuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            mQuestion_angel = itemView.findViewById(R.id.mQuestion_angel);
        }
    }

    @NonNull
    @Override
    public AngelQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false; RecyclerView attaches the row when it lays it out.
        View angelQuestionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_angel_question, viewGroup, false);
        return new AngelQuestionViewHolder(angelQuestionView);
    }

    @Override
    public void onBindViewHolder(@NonNull AngelQuestionViewHolder angelQuestionViewHolder, int i) {
        // Captured as final for the listener. Setting the listener again on every bind keeps a
        // recycled row tied to its current question rather than the one it showed before.
        final AngelQuestion mAngelQ = mAngelQuestions.get(i);
        setValues(angelQuestionViewHolder, mAngelQ);
        angelQuestionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.playSound(mContext, 1);
                mAngelFragment.openCard(mAngelQ);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAngelQuestions.size();
    }

    private void setValues(AngelQuestionViewHolder angelQuestionViewHolder, AngelQuestion angelQuestion){
        // Only the question text is set here; the rest of the row layout is left as inflated.
        angelQuestionViewHolder.mQuestion_angel.setText(angelQuestion.getQuestion());
    }
}
