/*
 * Asks the user for a callback number in a dialog built in code. notify creates the dialog and
 * shows it at once, with a prompt, a phone field and an OK button. The returned dialog stays open
 * after onPhone, so the caller switches it to the sent message with showSuccessView or dismisses
 * it.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.SdkResources;

/**
 * The doctor asks for a number to call the user back on: the user enters it or declines.
 */
public class NotifyPhoneCall extends Dialog {
    private TextView message;
    private LinearLayout form;

    private NotifyPhoneCall(Context context) {
        super(context);
    }

    public static NotifyPhoneCall notify(Context context, OnSetPhone listener) {
        NotifyPhoneCall dialog = new NotifyPhoneCall(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, for example 32 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        dialog.message = new TextView(context);
        dialog.message.setText(SdkResources.StringRes.hh_av_phone_ask);
        root.addView(dialog.message);
        dialog.form = new LinearLayout(context);
        EditText phone = new EditText(context);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Width 0 with weight 1 lets the field take the row width left after the button.
        dialog.form.addView(phone, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(context);
        ok.setText(SdkResources.StringRes.hh_ok);
        ok.setOnClickListener(v -> {
            // An empty field is ignored, so onPhone never gets an empty number.
            if (!TextUtils.isEmpty(phone.getText())) listener.onPhone(phone.getText().toString());
        });
        dialog.form.addView(ok);
        root.addView(dialog.form);
        dialog.setContentView(root);
        // Back or an outside tap cancels the dialog and reports onCancel; a plain dismiss does
        // not.
        dialog.setOnCancelListener(d -> listener.onCancel());
        dialog.show();
        return dialog;
    }

    public void showSuccessView() {
        form.setVisibility(LinearLayout.GONE);
        message.setText(SdkResources.StringRes.hh_av_phone_sent);
    }

    public interface OnSetPhone {
        void onPhone(String phone);

        void onCancel();
    }
}
