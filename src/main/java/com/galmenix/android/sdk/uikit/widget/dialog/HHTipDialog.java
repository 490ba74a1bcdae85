/*
 * Wraps QMUITipDialog so that callers depend only on this class. The Builder forwards the icon
 * type and tip word to QMUI's builder, and each instance method passes straight to the wrapped
 * dialog.
 */
package com.galmenix.android.sdk.uikit.widget.dialog;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * The SDK's tip dialog: a QMUI tip dialog (icon types as QMUITipDialog.Builder: 0 nothing,
 * 1 loading, 2 success, 3 fail, 4 info) behind the calls the SDK makes.
 */
public class HHTipDialog {
    private final QMUITipDialog dialog;

    private HHTipDialog(QMUITipDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Passing false keeps the back key from closing the dialog.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public static class Builder {
        private final QMUITipDialog.Builder builder;

        /**
         * Each Builder wraps one QMUI builder, and create makes a dialog from its current
         * settings.
         */
        public Builder(Context context) {
            builder = new QMUITipDialog.Builder(context);
        }

        public Builder setIconType(int iconType) {
            builder.setIconType(iconType);
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            builder.setTipWord(tipWord);
            return this;
        }

        public HHTipDialog create() {
            return new HHTipDialog(builder.create());
        }
    }
}
