/*
 * Holds the container and rounded thumbnail image of a single course item, plus a bindable course
 * item view model. Subclasses supply both views through the constructor and implement setViewModel
 * to store the model and schedule a rebind.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.course.widget.CourseCardItemViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class AbstractCourseItemBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected CourseCardItemViewModel viewModel;
    // views
    public final android.widget.RelativeLayout container;
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView thumbnail;

    protected AbstractCourseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout container, QMUIRadiusImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.thumbnail = thumbnail;
    }

    public abstract void setViewModel(CourseCardItemViewModel viewModel);
}
