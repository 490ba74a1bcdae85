/*
 * Declares the five public views and the bindable HomeWidgetViewModel of a message card layout.
 * The subclass finds the views, implements setModel, and writes the model's click listeners and
 * expansion state onto the views.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class MessageCardBaseBinding extends ViewDataBinding {
    protected MessageCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.qmuiteam.qmui.layout.QMUILinearLayout leftLayout
        , com.qmuiteam.qmui.layout.QMUILinearLayout rightLayout
        , com.galmenix.app.patient.module.home.widget.MessageCardView messageCard
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView avatarImage
        , android.widget.RelativeLayout videoLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.messageCard = messageCard;
        this.avatarImage = avatarImage;
        this.videoLayout = videoLayout;
    }

    /**
     * MessageCardBinding implements this setter. It stores the model in the model field, registers
     * it for change events, sets its dirty bit and schedules a rebind.
     */
    public abstract void setModel(com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel Model);


    /**
     * Read by the subclass's executeBindings. Replace it only through setModel, so the new value
     * is registered and a rebind is scheduled.
     */
    @Bindable
protected com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel model;

    public final com.qmuiteam.qmui.layout.QMUILinearLayout leftLayout;
    public final com.qmuiteam.qmui.layout.QMUILinearLayout rightLayout;
    public final com.galmenix.app.patient.module.home.widget.MessageCardView messageCard;
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView avatarImage;
    public final android.widget.RelativeLayout videoLayout;
}
