/*
 * Holds final references to a text label and an image view of a layout. The subclass finds both
 * views and passes them to this constructor.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PreloadBaseBinding extends ViewDataBinding {
    protected PreloadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView inTestLabel
        , android.widget.ImageView preLoadImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inTestLabel = inTestLabel;
        this.preLoadImage = preLoadImage;
    }

    public final android.widget.TextView inTestLabel;
    public final android.widget.ImageView preLoadImage;
}
