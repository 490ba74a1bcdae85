package com.galmenix.app.patient.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

/**
 * A text view whose web addresses, phone numbers and mail addresses are links.
 */
public class LinkTextView extends QMUILinkTextView {
    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
