/*
 * Holds fixed references to the toolbar, its divider line, a status container, a WebView and its
 * progress bar, all set once in the constructor. No bindable variable is declared.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;

public abstract class WebViewBinding extends ViewDataBinding {
  public final View hpToolbarLine;

  public final ProgressRelativeLayout status;

  public final Toolbar toolbar;

  public final WebView webView;

  public final ProgressBar webViewProgressBar;

  /**
   * Callers pass the views in this parameter order, not the order the fields are declared in.
   */
  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View hpToolbarLine, ProgressRelativeLayout status, Toolbar toolbar, WebView webView,
      ProgressBar webViewProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hpToolbarLine = hpToolbarLine;
    this.status = status;
    this.toolbar = toolbar;
    this.webView = webView;
    this.webViewProgressBar = webViewProgressBar;
  }
}
