/*
 * Declares an item layout's views as public final fields: two images, a QMUIRelativeLayout root
 * and a title text. It also holds the GoodInfoFactory they display as a bindable property. A
 * subclass passes the views to the constructor and implements setVideoItem.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.video.widget.GoodInfoFactory;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public abstract class VideoItemBaseBinding extends ViewDataBinding {
    public final ImageView closeImage;
    public final ImageView iconImage;
    public final QMUIRelativeLayout rootLayout;
    public final TextView titleText;
    /**
     * Set by setVideoItem in the subclass.
     */
    @Bindable
    protected GoodInfoFactory videoItem;

    public abstract void setVideoItem(GoodInfoFactory videoItem);

    protected VideoItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeImage, ImageView iconImage, QMUIRelativeLayout rootLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

}
