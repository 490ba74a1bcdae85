/*
 * Holds the views of a registration form and the SmsLoginViewModel the layout reads. The views are
 * a title, subtitle, hint and footer text, name and phone inputs, an agreement checkbox, the form
 * and container layouts and a toolbar. Subclasses supply these views through the constructor and
 * implement setViewModel. The model sits in a protected field that subclasses can reach.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.widget.HHEditText;
import com.galmenix.app.patient.module.user.viewModel.SmsLoginViewModel;

public abstract class RegisterFormBaseBinding extends ViewDataBinding {

    // views
    public final CheckBox agreeCheck;
    public final RelativeLayout container;
    public final TextView footerText;
    public final LinearLayout formLayout;
    public final TextView hintText;
    public final HHEditText nameInput;
    public final HHEditText phoneInput;
    public final TextView subtitleText;
    public final TextView titleText;
    public final Toolbar toolbar;
    // variables
    @Bindable
    protected SmsLoginViewModel mViewModel;

    protected RegisterFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, CheckBox agreeCheck, RelativeLayout container
        , HHEditText nameInput, HHEditText phoneInput, LinearLayout formLayout
        , TextView hintText, TextView subtitleText, TextView footerText
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.agreeCheck = agreeCheck;
        this.container = container;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.formLayout = formLayout;
        this.hintText = hintText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(SmsLoginViewModel viewModel);
}
