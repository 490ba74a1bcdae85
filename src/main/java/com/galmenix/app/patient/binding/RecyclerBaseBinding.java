/*
 * Gives subclasses final public references to a back button, a containing layout and a
 * RecyclerView. All three are set once in the constructor from views the subclass finds.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
    /**
     * _localFieldCount is passed unchanged to ViewDataBinding, which sizes its table of observable
     * registrations by it.
     */
    protected RecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backButton
        , android.widget.RelativeLayout containerLayout
        , androidx.recyclerview.widget.RecyclerView listView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.containerLayout = containerLayout;
        this.listView = listView;
    }

    public final android.widget.ImageButton backButton;
    public final android.widget.RelativeLayout containerLayout;
    public final androidx.recyclerview.widget.RecyclerView listView;
}
