/*
 * Shows the outcome after a rating or complaint: a completion state with a tick animation for a
 * good rating, or tips with a change button otherwise. A good result posts closeRunnable for 2 s
 * later, which calls the listener's onClose; the change button calls onChange. The pending close
 * is removed before each repost and when the view leaves the window, so a close still pending at
 * detach is dropped.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.module.common.HandlerProvider;
import com.galmenix.android.sdk.uikit.widget.HHCircleTickView;

public class ResultView extends FrameLayout {
    private TextView badTipsView;
    private Button changeButton;
    private LinearLayout completeLayout;
    private HHCircleTickView tickView;
    private View bottomLayout;

    private OnResultNext listener;

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), SdkResources.LayoutRes.hh_comment_result_layout, this);

        badTipsView = findViewById(SdkResources.IdRes.bad_tips);
        changeButton = findViewById(SdkResources.IdRes.bad_change_btn);

        completeLayout = findViewById(SdkResources.IdRes.evaluate_complete_layout);
        tickView = findViewById(SdkResources.IdRes.thanks_tick);
        bottomLayout = findViewById(SdkResources.IdRes.bottom_layout);
        findViewById(SdkResources.IdRes.bad_change_btn)
                .setOnClickListener(this::onChangeClick);
    }

    /**
     * Bad-rating state: the tips and change button are shown and the completion layout is hidden;
     * the tip text keeps whatever was last set.
     */
    private void showBadTips() {
        badTipsView.setVisibility(View.VISIBLE);
        changeButton.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.GONE);
    }

    void showCompleteState() {
        completeLayout.setVisibility(View.VISIBLE);
        badTipsView.setVisibility(View.GONE);
        changeButton.setVisibility(View.GONE);
    }

    private void onChangeClick(View v) {
        if (listener != null) {
            listener.onChange();
        }
    }

    void setOnResultNext(OnResultNext next) {
        this.listener = next;
    }

    /**
     * Removing before posting keeps repeated good results from stacking closes; the last call
     * restarts the 2000 ms wait.
     */
    void showResult(boolean good) {
        if (good) {
            showCompleteState();
            tickView.playAnimation();
            HandlerProvider.getHandler(getContext()).removeCallbacks(closeRunnable);
            HandlerProvider.getHandler(getContext()).postDelayed(closeRunnable, 2000);
        } else {
            showBadTips();
        }
    }

    //投诉提交结果
    void showBadFeedback() {
        // Same as the bad-rating state, plus the bottom layout is made visible and the tip text is
        // replaced with the complaint-result string.
        badTipsView.setVisibility(View.VISIBLE);
        changeButton.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(VISIBLE);
        badTipsView.setText(SdkResources.StringRes.hh_feedback_result_bad);
    }

    /**
     * Does nothing when no listener is set.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onClose();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending close before detaching, so it cannot fire for a view that has left the
        // window.
        HandlerProvider.getHandler(getContext()).removeCallbacks(closeRunnable);
        super.onDetachedFromWindow();
    }

    interface OnResultNext {
        void onClose();

        void onChange();
    }
}
