/*
 * Declares an item layout's views as public final fields: a round button, a radius image, a
 * QMUIRelativeLayout root, four text views and a LinearLayout. It also holds a bindable
 * VipCardViewModel. A subclass finds the views, passes them to the constructor and implements
 * setVipItem.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.vip.widget.VipCardViewModel;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class VipItemBaseBinding extends ViewDataBinding {
    public final QMUIRoundButton actionButton;
    public final QMUIRadiusImageView avatarImage;
    public final TextView nameText;
    public final TextView priceText;
    public final QMUIRelativeLayout rootLayout;
    public final TextView levelText;
    @Bindable
    protected VipCardViewModel vipItem;
    public final TextView tagText;
    public final LinearLayout infoLayout;

    public abstract void setVipItem(VipCardViewModel vipItem);

    /**
     * Parameter order differs from field order, with rootLayout third and infoLayout last, so
     * callers must follow this order.
     */
    protected VipItemBaseBinding(Object _bindingComponent, View _root
        , int _localFieldCount, QMUIRoundButton actionButton, QMUIRadiusImageView avatarImage
        , QMUIRelativeLayout rootLayout, TextView nameText, TextView priceText
        , TextView levelText, TextView tagText, LinearLayout infoLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.avatarImage = avatarImage;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.priceText = priceText;
        this.levelText = levelText;
        this.tagText = tagText;
        this.infoLayout = infoLayout;
    }

}
