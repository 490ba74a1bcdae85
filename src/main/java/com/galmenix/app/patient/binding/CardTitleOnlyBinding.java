/*
 * Abstract view binding for a card with only a title view, driven by a SummaryCardViewModel. The
 * subclass provides the title view and implements setViewModel to schedule a rebind.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.card.viewModel.SummaryCardViewModel;
import com.galmenix.app.patient.module.card.widget.CardTitleView;

public abstract class CardTitleOnlyBinding extends ViewDataBinding {
    @Bindable
    protected SummaryCardViewModel viewModel;
    public final CardTitleView cardTitle;
    /**
     * The title view comes from the subclass and the field is final, so it is assigned only here.
     */
    protected CardTitleOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardTitleView cardTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardTitle = cardTitle;
    }
    public abstract void setViewModel(SummaryCardViewModel viewModel);

}
