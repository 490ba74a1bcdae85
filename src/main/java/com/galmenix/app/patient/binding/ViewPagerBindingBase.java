/*
 * Holds a Toolbar and a VerticalViewPager as public final fields set once in the constructor.
 * ViewPagerBindingImpl fills them from the inflated layout without binding any data.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.video.widget.VerticalViewPager;

public abstract class ViewPagerBindingBase extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final VerticalViewPager viewPager;

    protected ViewPagerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , VerticalViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
