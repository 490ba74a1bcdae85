/*
 * Holds a RecyclerView and a Toolbar as public final fields set once in the constructor.
 * RecyclerBindingImpl supplies them from the inflated layout and binds no data.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final Toolbar toolbar;

    protected RecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.toolbar = toolbar;
    }
}
