/*
 * Abstract view binding for a row with an icon and a title TextView, backed by a bindable
 * IconTextItem. It declares no setter; the subclass adds setItem.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.card.widget.IconTextItem;

public abstract class IconTextBinding extends ViewDataBinding {
    @Bindable
    protected IconTextItem item;
    public final ImageView icon;
    public final TextView titleText;
    /**
     * Both views come from the subclass and are assigned once into final fields.
     */
    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
    }

}
