/*
 * Base for bottom-anchored dialogs that slide their content up on show and slide it down before
 * really closing. Subclasses call setContentView(int), which inflates the layout, keeps its root
 * in contentView and then calls initViews, so subclass state set before that call is visible
 * there. dismiss() only starts the exit animation. The real Dialog dismissal and the end listener
 * run after the animation finishes, posted to the content view.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.module.video.avchat.viewModel.HHCommentEndListener;
import com.orhanobut.logger.Logger;

public abstract class HHCommentBaseDialog extends Dialog {
    /**
     * True while the exit animation runs, so dismiss() calls during it are ignored.
     */
    private boolean dismissing = false;
    private HHCommentEndListener endListener;

    protected View contentView;

    public HHCommentBaseDialog(Context context) {
        super(context, SdkResources.StyleRes.HHUI_BottomSheet);
    }

    private void playShowAnimation() {
        if (null == contentView) return;
        // Moves from one full content height below the rest position up to zero while fading in,
        // over 200 ms with deceleration; fillAfter keeps the end state.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 1F,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);

        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(200);
        set.setFillAfter(true);

        contentView.startAnimation(set);
    }

    @Override
    public void dismiss() {
        // Without contentView no exit animation starts and the dialog stays open.
        if (dismissing) return;
        playDismissAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the window's default padding and pins the window full width at the bottom, sized
        // to its content.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes =
                getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        // Back presses and outside touches cannot close it, so the dialog closes through dismiss()
        // calls.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so contentView is the root view that both animations target.
        contentView = LayoutInflater.from(getContext())
                .inflate(layoutResID, null);
        super.setContentView(contentView);
        initViews();
    }

    protected abstract void initViews();

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so the window is already showing the content when the animation
        // starts.
        playShowAnimation();
    }

    private void playDismissAnimation() {
        if (null == contentView) return;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 1F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0F);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);

        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(200);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                dismissing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // Posting defers the real dismissal until after the current animation callback has
                // returned.
                contentView.post(this::finishDismiss);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Exceptions from the real dismissal or from the end listener are only logged.
            private void finishDismiss() {
                try {
                    HHCommentBaseDialog.super.dismiss();
                    if (endListener != null) {
                        endListener.end();
                    }
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }
        });
        contentView.startAnimation(set);
    }
}
