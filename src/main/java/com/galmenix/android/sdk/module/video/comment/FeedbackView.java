/*
 * Collects complaint text and an optional phone number inside the comment dialog, and passes both
 * to a listener once the text is non-empty. The commit button drives submit(), which either shows
 * a centered toast or hides the keyboard, hides this view and calls the listener. The owner must
 * register that listener with setOnFeedbackNext before a commit for anything to be delivered.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.uikit.utils.KeyboardUtils;
import com.galmenix.android.sdk.uikit.widget.HHEditText;

public class FeedbackView extends FrameLayout {
    private HHEditText contentInput;
    private HHEditText phoneInput;
    private OnFeedbackNext listener;

    public FeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(),
                SdkResources.LayoutRes.hh_comment_feedback_layout, this);

        findViewById(SdkResources.IdRes.commit_btn)
                .setOnClickListener(this::onCommitClick);
        contentInput =
                (HHEditText) findViewById(SdkResources.IdRes.content);
        phoneInput =
                (HHEditText) findViewById(SdkResources.IdRes.phone);
    }

    private void onCommitClick(View v) {
        submit();
    }

    /**
     * Returns an empty string instead of null when the phone field has no text, so the listener
     * never receives null for the phone.
     */
    private String getPhone() {
        Editable editable = phoneInput.getText();
        if (editable != null) {
            return editable.toString();
        }
        return "";
    }

    /**
     * With no listener set, a non-empty submit does nothing: the view stays visible and the
     * keyboard stays up.
     */
    private void submit() {
        Editable editable = contentInput.getText();
        if (TextUtils.isEmpty(editable)) {
            showToast("请填写投诉的内容");
            return;
        }
        if (listener != null) {
            KeyboardUtils.hideKeyboard(getContext());
            // The text is read again after the keyboard is hidden, and the view is hidden before
            // the listener runs.
            editable = contentInput.getText();
            if (editable != null) {
                setVisibility(View.GONE);
                listener.onNext(editable.toString(), getPhone());
            }
        }
    }

    protected void showToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    void setOnFeedbackNext(OnFeedbackNext next) {
        this.listener = next;
    }

    interface OnFeedbackNext {
        void onNext(String feedback, String phone);
    }
}
