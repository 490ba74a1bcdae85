/*
 * Holds a toolbar, the plain View toolbarLine, a status layout and a web view as final fields that
 * a subclass constructor sets once, so callers reach them without lookups.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;

public abstract class WebPageBaseBinding extends ViewDataBinding {

    // views
    public final View toolbarLine;
    public final ProgressRelativeLayout statusLayout;
    public final Toolbar toolbar;
    public final WebView webView;

    protected WebPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View toolbarLine
        , ProgressRelativeLayout statusLayout, Toolbar toolbar, WebView webView) {
        // No checks are made, so a null argument stays null in its field.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarLine = toolbarLine;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
