/*
 * Abstract binding for a home card layout. It holds the cover image, container, icon and root
 * layout found for it, plus a bindable LiveItemViewModel that a subclass stores and binds through
 * setCardItem.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.home.widget.LiveItemViewModel;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class HomeCardBinding extends ViewDataBinding {

    public final QMUIRadiusImageView cover;

    public final QMUIRelativeLayout container;

    public final ImageView icon;

    public final RelativeLayout root;

    @Bindable
    protected LiveItemViewModel cardItem;

    /**
     * The parameter list puts root before icon, unlike the assignment order, so callers must pass
     * views in this exact order or the fields receive the wrong views.
     */
    protected HomeCardBinding(Object _bindingComponent, View _root, int _localFieldCount, QMUIRadiusImageView cover, QMUIRelativeLayout container, RelativeLayout root, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.container = container;
        this.icon = icon;
        this.root = root;
    }

    public abstract void setCardItem(LiveItemViewModel cardItem);


}
