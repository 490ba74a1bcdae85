/*
 * Holds the confirm bar's button, container and info text as public final fields and passes the
 * root and local field count to ViewDataBinding.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SelectInfoBindingBase extends ViewDataBinding {
    public final Button confirmButton;
    public final LinearLayout container;
    public final TextView selectInfo;
    /**
     * The subclass passes the views in the order confirm button, container, info text, taken from
     * mapped slots 2, 0 and 1.
     */
    protected SelectInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , LinearLayout container
        , TextView selectInfo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.container = container;
        this.selectInfo = selectInfo;
    }
}
