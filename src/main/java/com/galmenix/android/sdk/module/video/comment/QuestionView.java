/*
 * Shows one question with two answer buttons and reports the chosen answer's text once, 1.5 s
 * after the tap. A tap sets answered, marks its button selected, animates the other button away
 * and the chosen one in place, then posts hideRunnable on the shared handler. hideRunnable hides
 * this view and calls the listener. cancelHide removes that pending runnable, so a parent that
 * leaves the question early gets no callback.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.module.common.HandlerProvider;
import com.galmenix.android.sdk.module.video.avchat.data.Question;
import com.orhanobut.logger.Logger;

public class QuestionView extends FrameLayout {
    /**
     * Set by the first tap, so later taps on either button are ignored.
     */
    private boolean answered = false;
    private Button answerOneButton;
    private Button answerTwoButton;
    private View separatorView;
    private TextView questionTextView;

    private OnQuestionNext listener;

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), SdkResources.LayoutRes.hh_comment_question_view, this);

        answerOneButton = findViewById(SdkResources.IdRes.answer_one);
        answerTwoButton = findViewById(SdkResources.IdRes.answer_two);
        separatorView = findViewById(SdkResources.IdRes.separator);
        questionTextView = findViewById(SdkResources.IdRes.content);

        answerOneButton.setOnClickListener(this::onAnswerOneClick);
        answerTwoButton.setOnClickListener(this::onAnswerTwoClick);
    }

    /**
     * Returns the selected button's text, checking answer one first, or an empty string when
     * neither is selected.
     */
    String getSelectedText() {
        String content = "";
        if (answerOneButton.isSelected()) {
            content = answerOneButton.getText().toString();
        } else if (answerTwoButton.isSelected()) {
            content = answerTwoButton.getText().toString();
        }
        return content;
    }

    private void onAnswerTwoClick(View view) {
        if (answered) return;
        answered = true;
        answerTwoButton.setSelected(true);
        // pick true marks the button that is animated out and left GONE; here answer one leaves
        // and answer two stays.
        animateAnswerOne(true);
        animateAnswerTwo(false);
        scheduleHide();
    }

    private void onAnswerOneClick(View view) {
        if (answered) return;
        answered = true;
        answerOneButton.setSelected(true);
        animateAnswerTwo(true);
        animateAnswerOne(false);
        scheduleHide();
    }

    /**
     * Clearing the listener after the call delivers the answer at most once, even if the runnable
     * runs again.
     */
    private Runnable hideRunnable = () -> {
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onNext(getSelectedText());
            listener = null;
        }
    };

    private void animateAnswerTwo(final boolean pick) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), pick ?
                SdkResources.AnimRes.hh_comment_question_right : SdkResources.AnimRes.hh_comment_question_right_no_alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the animation the unpicked button is hidden or the picked one kept
                // visible, and the separator view is hidden either way.
                answerTwoButton.setVisibility(pick ? View.GONE : View.VISIBLE);
                separatorView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        answerTwoButton.startAnimation(animation);
    }

    void bindQuestion(Question question) {
        // A null question leaves the texts from the layout unchanged.
        if (question != null) {
            questionTextView.setText(question.content);
            answerOneButton.setText(question.answerOne);
            answerTwoButton.setText(question.answerTwo);
        }
    }

    private void animateAnswerOne(final boolean pick) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), pick ?
                SdkResources.AnimRes.hh_comment_question_left : SdkResources.AnimRes.hh_comment_question_left_no_alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                answerOneButton.setVisibility(pick ? View.GONE : View.VISIBLE);
                separatorView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        answerOneButton.startAnimation(animation);
    }

    private void scheduleHide() {
        // The 1500 ms delay keeps the chosen answer visible while the button animations run.
        HandlerProvider.getHandler(getContext()).postDelayed(hideRunnable, 1500);
    }

    /**
     * Must be set before the delayed hide runs; it is cleared after one delivery.
     */
    void setOnQuestionNext(OnQuestionNext next) {
        this.listener = next;
    }

    void cancelHide() {
        // Removal cancels the runnable only if it was posted to the same handler that getHandler
        // returns here; failures are logged.
        try {
            HandlerProvider.getHandler(getContext()).removeCallbacks(hideRunnable);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    interface OnQuestionNext {
        void onNext(String content);
    }
}
