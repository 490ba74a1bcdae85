/*
 * Holds references to the views of a content row: an empty-state frame, title and subtitle texts,
 * an icon, a badge layout with its own icon, a value text and a footer layout. It binds no
 * variables and keeps no dirty state; a subclass locates the views and passes them to the
 * constructor.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentLayoutBinding extends ViewDataBinding {
    // views
    public final android.widget.FrameLayout emptyLayout;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView icon;
    public final android.widget.RelativeLayout badgeLayout;
    public final android.widget.ImageView badgeIcon;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView valueText;
    public final android.widget.LinearLayout footerLayout;

    /**
     * The FrameLayout parameter named root is stored as emptyLayout, while the separate _root view
     * goes to the superclass.
     */
    protected ContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout root, TextView titleText, ImageView icon, RelativeLayout badgeLayout, ImageView badgeIcon, TextView subtitleText, TextView valueText, LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = root;
        this.titleText = titleText;
        this.icon = icon;
        this.badgeLayout = badgeLayout;
        this.badgeIcon = badgeIcon;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerLayout = footerLayout;
    }

}
