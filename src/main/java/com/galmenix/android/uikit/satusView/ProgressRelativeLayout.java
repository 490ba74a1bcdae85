/*
 * Switches a RelativeLayout between its own content children and a single status overlay.
 * showLoading and showStatus build a fresh full-size vertical LinearLayout through newStatusView
 * and hide every other child; showContent removes the overlay and shows the children again. The
 * statusView field is the only state, and isShowing is true while it is set. Each show call
 * replaces the previous overlay, so loading, status and content can follow each other in any
 * order.
 */
package com.galmenix.android.uikit.satusView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows its content children, or in their place a loading indicator or a status (icon and
 * message, with an optional retry click).
 */
public class ProgressRelativeLayout extends RelativeLayout {
    private LinearLayout statusView;

    public ProgressRelativeLayout(Context context) {
        super(context);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        if (statusView != null) {
            removeView(statusView);
            statusView = null;
        }
        // Makes every remaining child VISIBLE, including one that was already hidden before the
        // overlay appeared.
        setContentVisibility(View.VISIBLE);
    }

    public void dismiss() {
        showContent();
    }

    public boolean isShowing() {
        return statusView != null;
    }

    public void showLoading() {
        LinearLayout view = newStatusView();
        view.addView(new ProgressBar(getContext()));
    }

    public void showError(int iconRes, String msg) {
        showStatus(iconRes, msg, null);
    }

    public void showError(int iconRes, String msg, OnClickListener retry) {
        showStatus(iconRes, msg, retry);
    }

    public void showStatus(int iconRes, String msg, OnClickListener click) {
        LinearLayout view = newStatusView();
        // An icon resource of 0 leaves the icon out, so only the message shows.
        if (iconRes != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconRes);
            view.addView(icon);
        }
        TextView text = new TextView(getContext());
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        view.addView(text);
        // With a null listener a tap on the overlay does nothing, as showError without retry
        // needs.
        view.setOnClickListener(click);
    }

    private LinearLayout newStatusView() {
        // The old overlay is removed before the content is hidden, so it is no longer among the
        // children being changed.
        if (statusView != null) removeView(statusView);
        setContentVisibility(View.GONE);
        statusView = new LinearLayout(getContext());
        statusView.setOrientation(LinearLayout.VERTICAL);
        statusView.setGravity(Gravity.CENTER);
        // The overlay is added only after the content is hidden, so setContentVisibility(GONE)
        // never hides it; MATCH_PARENT makes it cover the whole layout.
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return statusView;
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusView) child.setVisibility(visibility);
        }
    }
}
