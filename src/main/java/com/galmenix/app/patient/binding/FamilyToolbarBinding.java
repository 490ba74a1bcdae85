/*
 * Abstract view binding for a toolbar screen holding a title, left, right and bottom buttons, a
 * QMUILinearLayout container, a Toolbar and a bottom layout, driven by an AddMemberViewModel. A
 * concrete binding passes in the located views and implements setViewModel to schedule a rebind.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.family.viewModel.AddMemberViewModel;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public abstract class FamilyToolbarBinding extends ViewDataBinding {
    @Bindable
    protected AddMemberViewModel viewModel;
    public final TextView titleText;
    public final Button leftButton;
    public final Button rightButton;
    public final QMUILinearLayout container;
    public final Button bottomButton;
    public final Toolbar toolbar;
    public final LinearLayout bottomLayout;
    /**
     * Each of the seven views is stored once into a final field, in the same order as the
     * parameters.
     */
    protected FamilyToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, Button leftButton, Button rightButton, QMUILinearLayout container, Button bottomButton, Toolbar toolbar, LinearLayout bottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.container = container;
        this.bottomButton = bottomButton;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
    }
    /**
     * Implementations store the model and request a rebind; the views update only when that rebind
     * runs.
     */
    public abstract void setViewModel(AddMemberViewModel viewModel);

}
