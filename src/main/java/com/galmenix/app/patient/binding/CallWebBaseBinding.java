/*
 * Holds the views of a web page screen that also has a call button, as final fields set once by a
 * subclass constructor, so callers reach them without lookups.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;

public abstract class CallWebBaseBinding extends ViewDataBinding {

    // views
    public final Button callButton;
    public final ProgressRelativeLayout statusLayout;
    public final Toolbar toolbar;
    public final WebView webView;

    /**
     * Passes the component, root and local field count up unchanged and stores each view as given,
     * with no null checks.
     */
    protected CallWebBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button callButton
        , ProgressRelativeLayout statusLayout, Toolbar toolbar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callButton = callButton;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
