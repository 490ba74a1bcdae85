/*
 * Exposes one RecyclerView as a public final field. It is set once from the view a subclass passes
 * in, so code holding the binding can reach the list directly.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding2 extends ViewDataBinding {
    public final RecyclerView recycler;

    protected RecyclerBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }
}
