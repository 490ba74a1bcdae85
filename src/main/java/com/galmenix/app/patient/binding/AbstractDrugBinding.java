/*
 * Data binding base for the drug screen layout. It exposes the buy button, drug list view, toolbar
 * and toolbar container as public final fields, which DrugBindingImpl fills from its mapped view
 * array. It declares no binding variables.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.uikit.widget.DrugView;

public abstract class AbstractDrugBinding extends ViewDataBinding {
    public final Button buyBtn;
    public final DrugView drugs;
    public final Toolbar toolbar;
    public final LinearLayout toolbarLayout;

    /**
     * _localFieldCount goes straight to ViewDataBinding; DrugBindingImpl passes 0 because it
     * tracks no observable fields.
     */
    protected AbstractDrugBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  Button buyBtn, DrugView drugs, Toolbar toolbar, LinearLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buyBtn = buyBtn;
        this.drugs = drugs;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }
}
