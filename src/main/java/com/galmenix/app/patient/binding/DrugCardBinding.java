/*
 * Abstract view binding for a drug card: title view, DrugView, action button, text, content and
 * footer layouts and a user-info layout, driven by a DrugCardViewModel. A subclass locates the
 * seven views, passes them in, and implements setViewModel to schedule a rebind.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.card.viewModel.DrugCardViewModel;
import com.galmenix.app.patient.module.card.widget.CardTitleView;
import com.galmenix.app.patient.uikit.widget.DrugView;

public abstract class DrugCardBinding extends ViewDataBinding {
    @Bindable
    protected DrugCardViewModel viewModel;
    public final CardTitleView cardTitle;
    public final DrugView drugView;
    public final Button actionButton;
    public final TextView titleText;
    public final RelativeLayout contentLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout userInfoLayout;
    /**
     * The argument order must match the field list; each view is assigned once into a final field.
     */
    protected DrugCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardTitleView cardTitle, DrugView drugView, Button actionButton, TextView titleText, RelativeLayout contentLayout, LinearLayout footerLayout, LinearLayout userInfoLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardTitle = cardTitle;
        this.drugView = drugView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.userInfoLayout = userInfoLayout;
    }
    /**
     * Implementations store the model and request a rebind; the views update only when that rebind
     * runs.
     */
    public abstract void setViewModel(DrugCardViewModel viewModel);

}
