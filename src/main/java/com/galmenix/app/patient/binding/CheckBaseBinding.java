/*
 * Exposes two buttons as public final fields, assigned once from the views a subclass finds in its
 * layout and passes to the constructor.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class CheckBaseBinding extends ViewDataBinding {
    public final Button check1Button;
    public final Button check2Button;

    protected CheckBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button check1Button, Button check2Button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.check1Button = check1Button;
        this.check2Button = check2Button;
    }
}
