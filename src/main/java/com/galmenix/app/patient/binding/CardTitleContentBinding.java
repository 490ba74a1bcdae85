/*
 * Abstract view binding for a card layout made of a title view, a content LinearLayout and a
 * summary TextView, driven by a CommonCardViewModel. A subclass finds the views, passes them to
 * the constructor and implements setViewModel so that a new model leads to a rebind.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.card.viewModel.CommonCardViewModel;
import com.galmenix.app.patient.module.card.widget.CardTitleView;

public abstract class CardTitleContentBinding extends ViewDataBinding {
    @Bindable
    protected CommonCardViewModel viewModel;
    public final CardTitleView cardTitle;
    public final LinearLayout contentLayout;
    public final TextView summary;
    /**
     * Takes views the subclass has already located; the final fields are set once here and never
     * reassigned.
     */
    protected CardTitleContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardTitleView cardTitle, LinearLayout contentLayout, TextView summary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardTitle = cardTitle;
        this.contentLayout = contentLayout;
        this.summary = summary;
    }
    /**
     * Implementations store the model, mark it dirty and request a rebind, so the views change
     * only after the rebind runs.
     */
    public abstract void setViewModel(CommonCardViewModel viewModel);

}
