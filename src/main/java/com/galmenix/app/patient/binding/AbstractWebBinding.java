/*
 * Data binding base for the web screen layout. It exposes a start button, a progress/status
 * container, the toolbar and the WebView as public final fields, which WebBindingImpl fills from
 * its mapped view array. It declares no binding variables.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;

public abstract class AbstractWebBinding extends ViewDataBinding {
    public final Button start;
    public final ProgressRelativeLayout status;
    public final Toolbar toolbar;
    public final WebView webView;

    /**
     * The parameter order here differs from the slot order in WebBindingImpl, so its constructor
     * casts each slot explicitly to the matching argument.
     */
    protected AbstractWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  Button start, ProgressRelativeLayout status, Toolbar toolbar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.start = start;
        this.status = status;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
