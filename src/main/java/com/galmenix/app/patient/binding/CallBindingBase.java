/*
 * Holds the four views of a layout that has a call button, a list, a toolbar and a top image. They
 * are public final fields that a subclass sets once through the constructor. The class adds no
 * binding logic; CallBindingImpl finds the views and drives rebinding.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class CallBindingBase extends ViewDataBinding {
    @NonNull
    public final QMUIRoundButton callButton;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView topImage;

    /**
     * ViewDataBinding receives _localFieldCount unchanged, and it sets how many observable
     * registration slots the binding keeps. CallBindingImpl passes 0.
     */
    protected CallBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , QMUIRoundButton callButton
        , RecyclerView recycler
        , Toolbar toolbar
        , ImageView topImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callButton = callButton;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.topImage = topImage;
    }
}
