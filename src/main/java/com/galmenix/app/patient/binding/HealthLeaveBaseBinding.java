/*
 * Holds direct references to five views of a layout so that callers can reach them without looking
 * them up. A subclass finds each view and passes it to this constructor, and the references never
 * change for the life of the binding.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HealthLeaveBaseBinding extends ViewDataBinding {
    protected HealthLeaveBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout leaveContent
        , android.widget.ImageView leaveImage
        , com.qmuiteam.qmui.widget.QMUILoadingView loadingView
        , android.widget.Button saveButton
        , com.galmenix.app.patient.module.health.widget.HealthSection section
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leaveContent = leaveContent;
        this.leaveImage = leaveImage;
        this.loadingView = loadingView;
        this.saveButton = saveButton;
        // The constructor receives this view as the section parameter and stores it under the name
        // sectionView.
        this.sectionView = section;
    }

    public final android.widget.FrameLayout leaveContent;
    public final android.widget.ImageView leaveImage;
    public final com.qmuiteam.qmui.widget.QMUILoadingView loadingView;
    public final android.widget.Button saveButton;
    public final com.galmenix.app.patient.module.health.widget.HealthSection sectionView;
}
