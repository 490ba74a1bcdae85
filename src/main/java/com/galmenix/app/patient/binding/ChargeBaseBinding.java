/*
 * Holds a button and two RelativeLayouts as public final fields. They are set once from the views
 * a subclass looks up and passes in, so code holding the binding can reach them directly.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ChargeBaseBinding extends ViewDataBinding {
    public final RelativeLayout aliLayout;
    public final Button chargeButton;
    public final RelativeLayout weixinLayout;

    protected ChargeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout aliLayout, Button chargeButton, RelativeLayout weixinLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aliLayout = aliLayout;
        this.chargeButton = chargeButton;
        this.weixinLayout = weixinLayout;
    }
}
