/*
 * Declares the profile screen's bound views and a bindable RegisterProfileViewModel that a
 * concrete binding reads when it rebinds. The views are set once in the constructor, and the view
 * model changes only through the abstract setViewModel.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.user.viewModel.RegisterProfileViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class UserInfoBindingBase extends ViewDataBinding {
    public final QMUIRadiusImageView avatarImage;
    public final Button actionButton;
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final Toolbar toolbar;
    /**
     * Null until a subclass's setViewModel stores a value; this class never assigns it.
     */
    @Bindable
    protected RegisterProfileViewModel viewModel;

    /**
     * The parameter order differs from the field order: rootLayout comes first here.
     */
    protected UserInfoBindingBase(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout rootLayout
            , QMUIRadiusImageView avatarImage
            , Button actionButton
            , TextView titleText
            , Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(RegisterProfileViewModel viewModel);
}
