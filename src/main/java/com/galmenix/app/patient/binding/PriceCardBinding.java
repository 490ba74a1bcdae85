/*
 * Data-binding base class for the price card layout. It holds the card's views as final public
 * fields, set once by the constructor, and the CardViewModel variable mItem. Subclasses implement
 * setItem to supply the item; getItem only returns the stored field.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.widget.HHSlantView;
import com.galmenix.app.patient.module.vip.widget.CardViewModel;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

/**
 * Base of the product price card (hp_vip_product_card_layout) with its CardViewModel variable.
 */
public abstract class PriceCardBinding extends ViewDataBinding {
    /**
     * Each view field is fixed by the constructor and never reassigned.
     */
    public final TextView subTextTwo;
    public final QMUIRelativeLayout cardLayout;
    public final TextView discountText;
    public final TextView priceText;
    public final TextView nameText;
    public final TextView secondPriceText;
    public final TextView subTextOne;
    public final ImageView selectedImage;
    /**
     * The card's slanted band, drawn by HHSlantView.
     */
    public final HHSlantView autoBuyView;
    public final TextView tagText;
    @Bindable
    protected CardViewModel mItem;

    /**
     * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding; the remaining
     * arguments are the layout's views, assigned to the fields of the same names.
     */
    protected PriceCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView subTextTwo
        , QMUIRelativeLayout cardLayout
        , TextView discountText
        , TextView priceText
        , TextView nameText
        , TextView secondPriceText
        , TextView subTextOne
        , ImageView selectedImage
        , HHSlantView autoBuyView
        , TextView tagText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subTextTwo = subTextTwo;
        this.cardLayout = cardLayout;
        this.discountText = discountText;
        this.priceText = priceText;
        this.nameText = nameText;
        this.secondPriceText = secondPriceText;
        this.subTextOne = subTextOne;
        this.selectedImage = selectedImage;
        this.autoBuyView = autoBuyView;
        this.tagText = tagText;
    }

    public abstract void setItem(@Nullable CardViewModel item);

    @Nullable
    public CardViewModel getItem() {
        return mItem;
    }
}
