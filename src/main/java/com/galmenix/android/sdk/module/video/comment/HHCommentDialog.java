/*
 * Runs the post-call comment flow inside one dialog: a question, then a star rating, then a result
 * panel, plus a separate complaint form reached from the complain button. Each child view reports
 * through a callback wired in initViews. Each callback both advances the visible panels and sends
 * the matching record through a lazily created CommentDC keyed by callResult.orderId. The dialog
 * closes either with onClose (the close button, or the automatic close after a good rating) or
 * with onRecall (the result panel's change button).
 */
package com.galmenix.android.sdk.module.video.comment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.module.video.avchat.data.CallResult;
import com.galmenix.android.sdk.module.video.avchat.data.CommentDC;
import com.orhanobut.logger.Logger;

public class HHCommentDialog extends HHCommentBaseDialog {
    private QuestionView questionView;
    private RatingView ratingView;
    private Button complainButton;
    private FeedbackView feedbackView;
    private ResultView resultView;
    private TextView titleView;

    private CallResult callResult;
    private CommentDC commentDC;
    private OnCommentListener listener;

    private HHCommentDialog(Context context) {
        super(context);
    }

    /**
     * Dismisses the dialog, reports onClose and cancels any pending question auto-hide; errors are
     * only logged.
     */
    private void playShowAnimation() {
        try {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
            questionView.cancelHide();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Switches to the complaint form: cancels the pending question advance so it cannot reveal the
     * rating panel, hides every other panel and retitles the dialog.
     */
    private void showFeedback() {
        questionView.cancelHide();
        feedbackView.setVisibility(View.VISIBLE);
        questionView.setVisibility(View.GONE);
        ratingView.setVisibility(View.GONE);
        resultView.setVisibility(View.GONE);
        complainButton.setVisibility(View.GONE);
        titleView.setText("投诉");
    }

    /**
     * Created on the first submission and reused afterwards.
     */
    private CommentDC getCommentDC() {
        if (commentDC == null) {
            commentDC = new CommentDC(getContext());
        }
        return commentDC;
    }

    private void onComplainClick(View v) {
        showFeedback();
    }

    @Override
    protected void initViews() {
        findViewById(SdkResources.IdRes.close)
                .setOnClickListener(this::onCloseClick);
        titleView = findViewById(SdkResources.IdRes.title);
        feedbackView =
                (FeedbackView) findViewById(SdkResources.IdRes.feedback);
        resultView =
                (ResultView) findViewById(SdkResources.IdRes.result);
        ratingView =
                (RatingView) findViewById(SdkResources.IdRes.rating);
        questionView =
                (QuestionView) findViewById(SdkResources.IdRes.question);
        questionView.setOnQuestionNext(this::onQuestionAnswered);
        ratingView.setOnRateNext(this::onRatingChanged);
        complainButton =
                (Button) findViewById(SdkResources.IdRes.complain);
        complainButton.setOnClickListener(this::onComplainClick);
        feedbackView.setOnFeedbackNext(this::onFeedbackSubmitted);
        resultView.setOnResultNext(new ResultView.OnResultNext() {
            @Override
            public void onChange() {
                playDismissAnimation();
            }

            @Override
            public void onClose() {
                playShowAnimation();
            }
        });

        // showDialog sets callResult before setContentView triggers this method, so the question
        // and rate contents bind here; without a callResult the panels keep their layout defaults.
        if (callResult != null) {
            questionView.bindQuestion(callResult.question);
            ratingView.setRateContents(callResult.rateContentList);
        }
    }

    /**
     * Dismisses the dialog and reports onRecall to the listener.
     */
    private void playDismissAnimation() {
        try {
            dismiss();
            if (listener != null) {
                listener.onRecall();
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    private void submitComment(String content) {
        if (callResult != null) {
            // A comment is sent only when the call result carries a question, since the question's
            // id is part of the record.
            if (null != callResult.question) {
                getCommentDC().create(callResult.orderId,
                        callResult.question.id, content, null);
            }
        }
    }

    private void submitRating(int rating, String content) {
        if (callResult != null) {
            getCommentDC().rate(callResult.orderId, content, rating, null);
        }
    }

    //投诉提交
    private void submitFeedback(String feedback, String phone) {
        if (callResult != null) {
            // Text and phone are joined with a comma, so complaint "late" with an empty phone
            // sends "late,".
            getCommentDC().feedback(callResult.orderId, feedback + "," + phone, null);
        }
    }

    private void onCloseClick(View view) {
        playShowAnimation();
    }

    private void onQuestionAnswered(String content) {
        ratingView.setVisibility(View.VISIBLE);
        submitComment(content);
    }

    private void onRatingChanged(int rating, String content) {
        // A rating of 5 or more counts as good. A 5 shows the completion state, hides the complain
        // button and schedules the automatic close; a 4 shows the bad-rating tips and keeps the
        // complain button.
        boolean good = rating >= 5;
        resultView.showResult(good);
        if (good) {
            complainButton.setVisibility(View.GONE);
        }
        resultView.setVisibility(View.VISIBLE);

        submitRating(rating, content);
    }

    //投诉点击提交
    private void onFeedbackSubmitted(String feedback, String phone) {
        submitFeedback(feedback, phone);
        resultView.showBadFeedback();
        complainButton.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
    }

    /**
     * Fields are set before setContentView because initViews reads them; any exception during
     * inflation or show is logged, and the dialog is still returned.
     */
    public static HHCommentDialog showDialog(Context ctx,
                                             CallResult result, OnCommentListener listener) {
        HHCommentDialog dialog = new HHCommentDialog(ctx);
        dialog.callResult = result;
        dialog.listener = listener;
        try {
            dialog.setContentView(SdkResources.LayoutRes.hh_doctor_comment_layout);
            dialog.show();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return dialog;
    }

    public interface OnCommentListener {
        void onClose();

        void onRecall();
    }
}
