/*
 * Holds a round button and a title text view, along with a bindable VipCardViewModel. A subclass
 * supplies both views in the constructor and implements setViewModel. Its bindings then set the
 * button's visibility, text and click listener from the model.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.card.viewModel.VipCardViewModel;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class AbstractRoundButtonBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected VipCardViewModel viewModel;
    // views
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton button;
    public final android.widget.TextView title;

    protected AbstractRoundButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, QMUIRoundButton button, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.title = title;
    }

    public abstract void setViewModel(VipCardViewModel viewModel);
}
