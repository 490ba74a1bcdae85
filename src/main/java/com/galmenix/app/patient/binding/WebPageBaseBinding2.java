/*
 * Holds the web page layout's views for WebPageBinding2: a toolbar with its divider line, a status
 * view, a WebView, and a bottom layout with againButton. No view model or bound variable is
 * declared.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;

public abstract class WebPageBaseBinding2 extends ViewDataBinding {
    public final Button againButton;

    public final LinearLayout bottomLayout;

    public final View toolbarLine;

    public final ProgressRelativeLayout statusView;
    protected WebPageBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , Button againButton
        , LinearLayout bottomLayout
        , View toolbarLine
        , ProgressRelativeLayout statusView
        , Toolbar toolbar
        , WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.againButton = againButton;
        this.bottomLayout = bottomLayout;
        this.toolbarLine = toolbarLine;
        this.statusView = statusView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    /**
     * Declared after the constructor, but as a final field it is still assigned exactly once
     * there.
     */
    public final Toolbar toolbar;

    public final WebView webView;
}
