/*
 * Abstract parent for home content bindings. It exposes the banner, two course cards and two live
 * item views as public fields, and keeps the bindable HomeWidgetViewModel that a subclass stores
 * through setItem.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.course.widget.CourseCardView;
import com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel;
import com.galmenix.app.patient.module.home.widget.LiveItemView;
import com.youth.banner.Banner;

public abstract class HomeFragmentBinding2 extends ViewDataBinding {

    public final Banner banner;

    public final CourseCardView course;

    public final CourseCardView course2;

    public final LiveItemView live1;

    public final LiveItemView live2;

    @Bindable
    protected HomeWidgetViewModel item;

    protected HomeFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount, Banner banner, CourseCardView course, CourseCardView course2, LiveItemView live1, LiveItemView live2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.course = course;
        this.course2 = course2;
        this.live1 = live1;
        this.live2 = live2;
    }

    public abstract void setItem(HomeWidgetViewModel item);

    /**
     * Returns the item last stored by a subclass's setItem, or null before any call. The getter
     * does no binding work of its own.
     */
    public HomeWidgetViewModel getItem() {
        return item;
    }
}
