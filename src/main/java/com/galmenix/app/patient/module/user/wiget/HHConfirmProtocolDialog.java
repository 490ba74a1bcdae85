/*
 * Shows an agreement dialog whose body text turns two marked phrases blue and tappable, and each
 * opens HProtocolAct. All content setup happens in the setContentView(int) override, so the layout
 * passed there must contain the container, content, not_agree and agree views. Agreeing stores
 * "hh_agree_protocol" = "true" in HHSharedPreferences. Both buttons dismiss the dialog and then
 * report the choice to the optional listener.
 */
package com.galmenix.app.patient.module.user.wiget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galmenix.android.sdk.module.common.cache.HHSharedPreferences;
import com.galmenix.app.patient.module.user.HProtocolAct;
import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class HHConfirmProtocolDialog extends Dialog {

    /**
     * Stays null unless assigned; both button handlers check it before calling.
     */
    private HHConfirmListener listener;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent so the view can be adjusted before it is handed to the View
        // overload of setContentView.
        View root = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        // The container and content ids come from the QMUI R imported at the top, while the button
        // ids below use the app's own R.
        QMUILinearLayout container = root.findViewById(R.id.container);
        // Rounds the corners by 15dp and passes 0 for the shadow elevation and alpha.
        container.setRadiusAndShadow(QMUIDisplayHelper.dpToPx(15), 0, 0);
        TextView textView = root.findViewById(R.id.content);
        setupProtocolText(textView);
        root.findViewById(com.galmenix.app.athena.R.id.not_agree).setOnClickListener((v) -> onNotAgree(v));
        root.findViewById(com.galmenix.app.athena.R.id.agree).setOnClickListener(v -> onAgree(v));
        // This calls the View overload, not this int overload, so there is no recursion.
        setContentView(root);
    }

    private void onNotAgree(View view) {
        dismiss();
        // The listener is optional; when it is not set, the choice is not reported.
        if (listener != null) {
            listener.agree(false);
        }
    }

    private void onAgree(View view) {
        // The flag is written before dismissal and the callback, so a listener that reads it
        // already sees the agreement.
        HHSharedPreferences.putString("hh_agree_protocol", "true");
        dismiss();
        if (listener != null) {
            listener.agree(true);
        }
    }

    private void setupProtocolText(TextView textView) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        String str = getContext().getString(com.galmenix.app.athena.R.string.hp_privacy_content);
        content.append(str);
        // Both marker phrases must appear in the resource text. indexOf returns -1 for a missing
        // phrase, and the spans would then get an invalid range.
        String start = "《用户许可协议》";
        String startPrivacy = "《隐私政策》";
        int startIndex = str.indexOf(start);
        // The end is exclusive (start plus phrase length), so each span covers exactly its phrase.
        int endIndex = str.indexOf(start) + start.length();
        int startPrivacyIndex = str.indexOf(startPrivacy);
        int endPrivacyIndex = str.indexOf(startPrivacy) + startPrivacy.length();
        int linkColor = ContextCompat.getColor(getContext(), com.galmenix.app.athena.R.color.hp_blue);
        content.setSpan(new ForegroundColorSpan(linkColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(linkColor), startPrivacyIndex, endPrivacyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openProtocol();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                // Keeps the link colour but drops the default underline of a ClickableSpan.
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The privacy phrase opens the same HProtocolAct screen as the licence phrase.
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openProtocol();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, startPrivacyIndex, endPrivacyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(content);
    }

    private void openProtocol() {
        // No extra is added, so the activity is not told which phrase was tapped.
        Intent intent = new Intent(getContext(), HProtocolAct.class);
        getContext().startActivity(intent);
    }

    /**
     * Protected, so instances come only from subclasses or from this package.
     */
    protected HHConfirmProtocolDialog(Context context) {
        super(context);
    }

    public interface HHConfirmListener {
        void agree(boolean agree);
    }
}
