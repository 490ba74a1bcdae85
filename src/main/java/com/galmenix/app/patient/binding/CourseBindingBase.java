/*
 * Holds the course layout's pager, tab segment and top bar as public final fields. The subclass
 * constructor sets them once, right after the base binding is built with the given root and
 * observable-slot count.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public abstract class CourseBindingBase extends ViewDataBinding {
  public final QMUIViewPager coursePager;

  public final QMUITabSegment courseTabs;

  public final QMUITopBar topBar;

  protected CourseBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIViewPager coursePager, QMUITabSegment courseTabs, QMUITopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coursePager = coursePager;
    this.courseTabs = courseTabs;
    this.topBar = topBar;
  }
}
