/*
 * Walks the user through three states of an angel reading: a grid of questions, then a grid of
 * answers for the chosen question, then a result card. Each question and answer adapter gets this
 * fragment, and openCard and showResult move it to the next state. The question, answer and share
 * texts are built from the question text stored when answers load and from the chosen AngelAnswer.
 * isResultActive and isBack let outside code tell which state or animation is running. Sharing
 * screenshots the layout and sends it with the stored text once storage permission is recorded.
 */
package net.talroren.chipsopofak.Fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.io.File;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Adapters.MyAngelAnswerAdapter;
import net.talroren.chipsopofak.Adapters.MyAngelQuestionAdapter;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;
import net.talroren.chipsopofak.DataStore;
import net.talroren.chipsopofak.Entities.AngelAnswer;
import net.talroren.chipsopofak.Entities.AngelQuestion;
import net.talroren.chipsopofak.Interfaces.SetupMarginInterface;
import net.talroren.chipsopofak.R;
import net.talroren.chipsopofak.SharedKeys;
import net.talroren.chipsopofak.Utils;

public class AngelFragment extends Fragment implements View.OnClickListener, SetupMarginInterface {

    /**
     * Column count used by both the question grid and the answer grid.
     */
    private static final int NUMBER_OF_COLUMNS = 2;
    private static final String TAG = "AngelFragment";
    private RelativeLayout mLayout_result, mLayout_launch, mLayout_fragment_angel;
    private LinearLayout mLayout_select, mLayout_text_container;
    private ImageView mIcon_answer, mShare;
    private RecyclerView mRecycler_question, mRecycler_answer;
    private MyAngelAnswerAdapter mAdapter_answer;
    /**
     * Only titles 1 to 3 get text from setupTitleText. Titles 4 to 6 are bound but never set here.
     */
    private TextView mAnswer_angel, mQuestion_angel, mText_title1, mText_title2, mText_title3, mText_title4, mText_title5, mText_title6;
    private ProgressBar mProgress_bar;
    private View mView_share;
    private EasyFlipView mFlipper;
    /**
     * mQuestionStr is set when answers load and is read by showResult. mShareStr is built in
     * showResult and read by shareAngelFal.
     */
    private String mQuestionStr = "", mShareStr = "";
    /**
     * True from the launch view onward and false again only after refreshSelectView runs.
     */
    private boolean isResultActive = false;
    private DatabaseAdapter db = DatabaseAdapter.getInstance(getActivity());
    /**
     * Set to false by refreshResultView and back to true 2200 ms after a result, when the card
     * flips.
     */
    public boolean isBack = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_angel, container, false);
        initView(view);
        setupClick();
        return view;
    }

    private void initView(View view) {

        mLayout_select = view.findViewById(R.id.mLayout_select);
        mLayout_text_container = view.findViewById(R.id.mLayout_text_container);
        mLayout_launch = view.findViewById(R.id.mLayout_launch);
        mLayout_result = view.findViewById(R.id.mLayout_result);
        mLayout_fragment_angel = view.findViewById(R.id.mLayout_fragment_angel);
        mRecycler_question = view.findViewById(R.id.mRecycler_question);
        mRecycler_answer = view.findViewById(R.id.mRecycler_answer);
        mShare = view.findViewById(R.id.mShare);
        mIcon_answer = view.findViewById(R.id.mIcon_answer);
        mProgress_bar = view.findViewById(R.id.mProgress_bar);
        mText_title1 = view.findViewById(R.id.mText_title1);
        mText_title2 = view.findViewById(R.id.mText_title2);
        mText_title3 = view.findViewById(R.id.mText_title3);
        mText_title4 = view.findViewById(R.id.mText_title4);
        mText_title5 = view.findViewById(R.id.mText_title5);
        mText_title6 = view.findViewById(R.id.mText_title6);
        mAnswer_angel = view.findViewById(R.id.mAnswer_angel);
        mQuestion_angel = view.findViewById(R.id.mQuestion_angel);
        mFlipper = view.findViewById(R.id.mFlipper);
        mView_share = view.findViewById(R.id.mView_share);

        refreshSelectView();
    }

    /**
     * Clears the shared list before addAll, so returning to the select view does not add the
     * questions a second time.
     */
    private void setupQuestionRecycler() {
        DataStore.mAngelQuestions.clear();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), NUMBER_OF_COLUMNS);
        mRecycler_question.setLayoutManager(gridLayoutManager);
        DataStore.mAngelQuestions.addAll(db.getQuestions());
        MyAngelQuestionAdapter questionAdapter = new MyAngelQuestionAdapter(DataStore.mAngelQuestions, getActivity(), this);
        mRecycler_question.setAdapter(questionAdapter);
    }

    /**
     * Clears and refills the answer list for the question's id, and keeps the question text for
     * the result and share text.
     */
    private void setupAnswerRecycler(AngelQuestion question) {
        DataStore.mAngelAnswers.clear();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), NUMBER_OF_COLUMNS);
        mRecycler_answer.setLayoutManager(gridLayoutManager);
        DataStore.mAngelAnswers.addAll(db.getAnswers(question.getId()));
        mAdapter_answer = new MyAngelAnswerAdapter(DataStore.mAngelAnswers, getActivity(), this);
        mRecycler_answer.setAdapter(mAdapter_answer);
        mQuestionStr = question.getQuestion();
    }

    private void setupClick() {
        mView_share.setOnClickListener(this);
        mFlipper.setOnClickListener(this);
    }

    /**
     * Puts the same string resource into the first three titles.
     */
    private void setupTitleText(int text) {
        mText_title1.setText(text);
        mText_title2.setText(text);
        mText_title3.setText(text);
    }

    /**
     * Returns true only in the select state. It is false in the launch and result states, until
     * refreshSelectView runs.
     */
    public boolean setupBack() {
        return !isResultActive;
    }

    /**
     * Rebuilds the question grid from the database on each call, both from initView and from
     * outside callers.
     */
    public void refreshSelectView() {
        mLayout_select.setVisibility(View.VISIBLE);
        mLayout_text_container.setVisibility(View.VISIBLE);
        mLayout_launch.setVisibility(View.GONE);
        mLayout_result.setVisibility(View.GONE);
        setupTitleText(R.string.angel_result);
        setupQuestionRecycler();
        isResultActive = false;
        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());


    }

    private void refreshLaunchView() {
        mLayout_select.setVisibility(View.GONE);
        mLayout_launch.setVisibility(View.VISIBLE);
        mLayout_text_container.setVisibility(View.VISIBLE);
        mLayout_result.setVisibility(View.GONE);
        setupTitleText(R.string.angel_choose);
        // From here on setupBack returns false.
        isResultActive = true;
        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());

    }

    /**
     * Visibility is set first and the fades run after it: 1500 ms out for the launch and title
     * areas and 3000 ms in for the result. isBack stays false until the delayed flip in
     * showResult.
     */
    private void refreshResultView() {
        isBack = false;
        mLayout_select.setVisibility(View.GONE);
        mLayout_launch.setVisibility(View.GONE);
        mLayout_text_container.setVisibility(View.GONE);
        mLayout_result.setVisibility(View.VISIBLE);
        Utils.fadeOutAnimation(mLayout_launch, 1500);
        Utils.fadeOutAnimation(mLayout_text_container, 1500);
        Utils.fadeInAnimation(mLayout_result, 3000);
        if (getActivity() != null)
            Utils.setupSplashAd(getActivity());

    }

    /**
     * Switches to the launch view, then loads that question's answers. The cast assumes the host
     * is FalActivity and throws ClassCastException otherwise.
     */
    public void openCard(AngelQuestion question) {
        refreshLaunchView();
        setupAnswerRecycler(question);
        if (getActivity() != null)
            ((FalActivity) getActivity()).refreshAd();
    }

    /**
     * Fills the result, sets the card side at once with checkFlipState, and then flips the card
     * with animation after 2200 ms.
     */
    public void showResult(AngelAnswer answer) {
        Utils.playSound(getActivity(), 0);
        refreshResultView();
        Picasso.with(getActivity())
                .load("file:///android_asset/" + answer.getIcon())
                .into(mIcon_answer);
        mAnswer_angel.setText(answer.getAnswer());
        mQuestion_angel.setText(mQuestionStr);
        // For question "Q", title "T" and answer "A", this builds "Q\nT:\nA\n".
        mShareStr = mQuestionStr + "\n" + answer.getTitle() + ":" + "\n" + answer.getAnswer() + "\n";
        checkFlipState(answer);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                flipView();
                isBack = true;
            }
        }, 2200);
        if (getActivity() != null)
            ((FalActivity) getActivity()).refreshAd();
    }

    /**
     * Unlike the abjad share, this does not check that the result is visible. It has the same
     * permission rule: with no stored preference, it only asks for permission.
     */
    private void shareAngelFal() {
        if (!Utils.loadPreferences(getActivity(), SharedKeys.SHARE_PERMISSION).isEmpty()) {
            mProgress_bar.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.GONE);
            // The screenshot is taken here on the UI thread. The file write and the share run off
            // it, through this activity, so leaving the screen meanwhile does not break the share.
            final Activity activity = getActivity();
            final Bitmap bitmap = Utils.takeScreenShot(mLayout_fragment_angel);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File saveImage = Utils.saveBitmap(bitmap, "angel.png", activity);
                    // The authority must match the FileProvider declared as the package name plus
                    // ".provider".
                    Uri imageUri = FileProvider.getUriForFile(
                            activity,
                            activity.getApplicationContext().getPackageName() + ".provider",
                            new File(saveImage.getAbsolutePath()));
                    Utils.shareData(imageUri, activity, activity.getString(R.string.share_angel) + "\n" + mShareStr);
                }
            }).start();
        } else {
            Utils.verifyStoragePermissions(getActivity());

        }
    }

    /**
     * Flips with zero duration, so the card shows the front when the answer is not flipped and the
     * back when it is. For example, if the back is showing and isFlipped is false, it snaps to the
     * front, and the later animated flip ends on the back.
     */
    private void checkFlipState(AngelAnswer answer) {

        if ((mFlipper.getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE) && !answer.isFlipped()) {
            mFlipper.setFlipDuration(0);
            mFlipper.flipTheView();
        } else if ((mFlipper.getCurrentFlipState() == EasyFlipView.FlipState.FRONT_SIDE) && answer.isFlipped()) {
            mFlipper.setFlipDuration(0);
            mFlipper.flipTheView();
        }
    }

    private void flipView() {
        Utils.playSound(getActivity(), 4);
        // Restores a visible duration, because checkFlipState may have left it at 0.
        mFlipper.setFlipDuration(600);
        mFlipper.flipTheView();
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for every click, before the id is checked.
        Utils.playSound(getActivity(), 1);
        switch (v.getId()) {

            case R.id.mFlipper:
                flipView();
                break;
            case R.id.mView_share:
                shareAngelFal();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the share controls only while the result is shown.
        if (mLayout_result.getVisibility() == View.VISIBLE) {
            mProgress_bar.setVisibility(View.GONE);
            mShare.setVisibility(View.VISIBLE);
            mView_share.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMargin(int margin) {

        // The cast needs the parent to supply MarginLayoutParams, or it throws ClassCastException.
        // The existing params object is changed in place, so the new margin shows on the next
        // layout pass.
        ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) mLayout_select.getLayoutParams();
        mlp1.bottomMargin = margin;
    }
}
