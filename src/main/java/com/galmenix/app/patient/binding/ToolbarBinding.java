/*
 * Holds fixed references to a toolbar and its text, icon and container views, set once in the
 * constructor. It declares no bindable variables, so subclasses have no model to bind.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
  public final TextView actionText;

  public final LinearLayout container;

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView title;

  public final Toolbar toolbar;

  /**
   * Parameters come in a different order from the fields, so callers must follow this order, not
   * the declaration order.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionText, ImageView icon, TextView subtitle, Toolbar toolbar,
      LinearLayout container, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.icon = icon;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
    this.container = container;
    this.title = title;
  }
}
