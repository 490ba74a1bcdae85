/*
 * Declares seven views as public final fields and the GrowthItem they show as a bindable property.
 * A subclass supplies the views to the constructor and implements setGrowthItem.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.health.growth.GrowthItem;

public abstract class GrowthBaseBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final View dividerView;
    @Bindable
    protected GrowthItem growthItem;
    public final TextView subtitleView;
    public final TextView titleView;

    public final Toolbar toolbar;
    public final TextView unitView;
    public final TextView valueView;

    public abstract void setGrowthItem(GrowthItem growthItem);

    /**
     * Parameter order differs from field order, with toolbar last and titleView first, so callers
     * must pass views in this constructor order.
     */
    protected GrowthBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView, TextView subtitleView, TextView valueView
        , LinearLayout contentLayout, View dividerView, TextView unitView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.unitView = unitView;
        this.toolbar = toolbar;
    }

}
