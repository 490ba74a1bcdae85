/*
 * Declares the binding for a thumbnail layout. The thumbnail view is kept as a final field, along
 * with a bindable RecordPhotoViewModel that subclasses store through the abstract setItem; no
 * getter is offered.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ThumbnailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.galmenix.app.patient.medicRecords.widget.thumbnail.ThumbnailView thumbnail;
    // variables
    @Bindable
    protected com.galmenix.app.patient.medicRecords.widget.RecordPhotoViewModel item;

    /**
     * The thumbnail view passed in is the one the subclass took from its mapped bindings array.
     */
    protected ThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.galmenix.app.patient.medicRecords.widget.thumbnail.ThumbnailView thumbnail
    ) {
        super( _bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
    }
    public abstract void setItem(@Nullable com.galmenix.app.patient.medicRecords.widget.RecordPhotoViewModel item);
}
