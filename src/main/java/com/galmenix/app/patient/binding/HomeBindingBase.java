/*
 * Holds typed references to the home screen's save button, top bar, toolbar and view pager, so
 * callers reach them without looking them up; HomeBindingImpl supplies each view after mapping the
 * inflated layout.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class HomeBindingBase extends ViewDataBinding {
    public final ImageButton saveButton;
    public final View topBar;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    /**
     * localFieldCount sizes the superclass's table of observed fields; HomeBindingImpl passes 0
     * because it observes nothing.
     */
    protected HomeBindingBase(Object bindingComponent, View root, int localFieldCount
            , ImageButton saveButton
            , View topBar
            , Toolbar toolbar
            , ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.topBar = topBar;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

}
