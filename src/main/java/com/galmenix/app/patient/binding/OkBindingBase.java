/*
 * Holds the OK button and the binding of the included toolbar layout, and links that child binding
 * to this one so that its rebind requests pass through this binding.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class OkBindingBase extends ViewDataBinding {
    public final Button okButton;
    public final ToolbarBindingBase toolbarBinding;

    protected OkBindingBase(Object bindingComponent, View root, int localFieldCount
            , Button okButton
            , ToolbarBindingBase toolbarBinding) {
        super(bindingComponent, root, localFieldCount);
        this.okButton = okButton;
        this.toolbarBinding = toolbarBinding;
        setContainedBinding(this.toolbarBinding);
    }

}
