/*
 * Holds one link text view for a layout that binds no variables; the concrete subclass passes the
 * view in through the constructor and has nothing to bind afterwards.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

public abstract class AbstractLinkTextBinding extends ViewDataBinding {
    // views
    public final com.qmuiteam.qmui.widget.textview.QMUILinkTextView linkText;

    protected AbstractLinkTextBinding(Object _bindingComponent, View _root, int _localFieldCount, QMUILinkTextView linkText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linkText = linkText;
    }

}
