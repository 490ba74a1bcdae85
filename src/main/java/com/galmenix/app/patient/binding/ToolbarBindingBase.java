/*
 * Holds the toolbar layout's divider line, Toolbar and root container as public final fields,
 * passing the root and local field count to ViewDataBinding.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBindingBase extends ViewDataBinding {
    public final View toolbarLine;
    public final Toolbar toolbar;
    /**
     * The container is the layout root, taken from mapped slot 0.
     */
    public final LinearLayout container;
    protected ToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , View toolbarLine
        , Toolbar toolbar
        , LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarLine = toolbarLine;
        this.toolbar = toolbar;
        this.container = container;
    }
}
