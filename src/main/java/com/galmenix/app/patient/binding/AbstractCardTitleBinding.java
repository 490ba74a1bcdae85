/*
 * Holds the view references and the bindable view model for a card layout that has a title view
 * above a content area. A concrete subclass takes the views found in the inflated layout through
 * the constructor. It also implements setViewModel, which stores the model and schedules a rebind.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.card.viewModel.VipContentCardViewModel;
import com.galmenix.app.patient.module.card.widget.CardTitleView;

public abstract class AbstractCardTitleBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected VipContentCardViewModel viewModel;
    // views
    public final com.galmenix.app.patient.module.card.widget.CardTitleView titleView;
    public final android.widget.LinearLayout contentLayout;

    protected AbstractCardTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, CardTitleView titleView, LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(VipContentCardViewModel viewModel);
}
