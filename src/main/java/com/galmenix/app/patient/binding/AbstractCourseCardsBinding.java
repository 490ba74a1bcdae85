/*
 * Holds three course card item views, their root linear layout and a bindable course card view
 * model. Subclasses receive the views in the constructor and implement setViewModel. getViewModel
 * returns whatever the last setViewModel call stored, or null before any call.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.course.widget.CourseCardItemView;
import com.galmenix.app.patient.module.course.widget.CourseCardViewModel;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public abstract class AbstractCourseCardsBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected CourseCardViewModel viewModel;
    // views
    public final com.galmenix.app.patient.module.course.widget.CourseCardItemView card1;
    public final com.galmenix.app.patient.module.course.widget.CourseCardItemView card2;
    public final com.galmenix.app.patient.module.course.widget.CourseCardItemView card3;
    public final com.qmuiteam.qmui.layout.QMUILinearLayout rootLayout;

    /**
     * The three cards and the root layout come from the subclass, which finds them in the inflated
     * hierarchy; because the fields are final, these references never change after construction.
     */
    protected AbstractCourseCardsBinding(Object _bindingComponent, View _root, int _localFieldCount, CourseCardItemView card1, CourseCardItemView card2, CourseCardItemView card3, QMUILinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(CourseCardViewModel viewModel);

    public CourseCardViewModel getViewModel() { return viewModel; }
}
