/*
 * Declares the three views and the bindable summary state of a summary card. The subclass finds
 * the views and replaces the summary field through its setter.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class HomeSummaryBaseBinding extends ViewDataBinding {
    protected HomeSummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.qmuiteam.qmui.layout.QMUIRelativeLayout container
        , android.widget.TextView titleText
        , android.widget.TextView detailText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.detailText = detailText;
    }

    /**
     * Replace this only through the subclass's setSummary. That setter sets the summary dirty bit,
     * notifies property id 1 and schedules a rebind.
     */
    @Bindable
protected com.galmenix.app.patient.module.home.widget.HomeTextState summary;

    public final com.qmuiteam.qmui.layout.QMUIRelativeLayout container;
    public final android.widget.TextView titleText;
    public final android.widget.TextView detailText;
}
