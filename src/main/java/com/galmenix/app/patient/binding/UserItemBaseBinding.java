/*
 * Holds the UserInfoViewModel a subclass binds as a protected bindable field. It declares no
 * views, so the subclass keeps its own references to them.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.user.wiget.UserInfoViewModel;

public abstract class UserItemBaseBinding extends ViewDataBinding {
    @Bindable
    protected UserInfoViewModel userItem;

    protected UserItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
