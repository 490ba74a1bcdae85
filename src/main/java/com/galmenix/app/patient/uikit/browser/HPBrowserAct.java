/*
 * Shows a web page in a WebView and passes the links it cannot load to other apps. onCreate binds
 * the layout, configures the view and attaches the clients, then loads the "URL" extra, run
 * through UrlHelper.buildUrl unless "IsPrivacy" is true. The chrome client drives the progress bar
 * and the toolbar title. The view client turns a failed load into an error status with a retry,
 * and hands URLs that URLUtil rejects to a call flow or to an external Intent. Back and the home
 * button step through page history before closing.
 */
package com.galmenix.app.patient.uikit.browser;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.galmenix.android.uikit.HHBindActivity;
import com.galmenix.android.uikit.UiUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.WebViewBinding;
import com.galmenix.app.patient.common.util.UrlHelper;
import com.galmenix.app.patient.module.family.viewModel.CallViewModel;
import com.orhanobut.logger.Logger;

import java.net.URISyntaxException;

public class HPBrowserAct extends HHBindActivity {
    protected WebViewBinding binding;
    /**
     * Used as the title when the "WEB_TITLE" extra is empty; see updateTitle.
     */
    protected String titleOverride;
    /**
     * The last URL reported by onReceivedError, which retryLoad reloads; it stays null until a
     * load fails.
     */
    private String errorUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hpbrowser);
        onOreoCreate();
        setupToolbar(binding.toolbar);
        UiUtils.configureWebView(binding.webView);
        // Clients must be attached before startLoading starts the first load, or that load's
        // title, progress and errors would not be seen.
        initWebView();
        startLoading();
    }

    private void startLoading() {
        // Placeholder shown until onReceivedTitle supplies the page's title.
        setTitle("加载中...");
        loadInitialUrl();
        binding.webViewProgressBar.setVisibility(View.VISIBLE);
    }


    private void initWebView() {
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                binding.webViewProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100. Only at 100 is the bar hidden and any showing
                // status view dismissed, so partial progress keeps the bar visible.
                if (newProgress == 100) {
                    if (binding.status.isShowing()) {
                        binding.status.dismiss();
                    }
                    binding.webViewProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    binding.webViewProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateTitle(title);
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.d("onReceivedError");
                // Stored so that retry reloads the page that actually failed rather than the
                // initial URL.
                errorUrl = failingUrl;
                showError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("url --->" + url);
                // Returning false lets the WebView load URLs that URLUtil accepts, such as http
                // and https. Any other scheme, for example a tel: link, is handled here, and true
                // tells the WebView not to load it.
                if (URLUtil.isValidUrl(url)) {
                    return false;
                } else {
                    try {
                        //如果是拨打医生电话，则拨打
                        if (CallViewModel.isCallDoctorUrl(url)) {
                            CallViewModel viewModel = new CallViewModel(HPBrowserAct.this);
                            viewModel.startCall();
                            return true;
                        }
                        // The call, parseUri or startActivity can throw, for example when no app
                        // handles the URI. The error is only logged and true is still returned, so
                        // the link is dropped.
                        openExternalUrl(url);
                    } catch (Exception e) {
                        Logger.d(e.toString());
                    }
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Do not load pages whose certificate is invalid.
                handler.cancel();
            }
        });
    }

    protected void updateTitle(String title) {
        Logger.d("title ---->" + title);
        // Title precedence is a non-empty "WEB_TITLE" extra, then titleOverride, then the page's
        // own title. For example, with no extra and titleOverride null, the page title is shown.
        // Every title event replaces the loading placeholder.
        String customTitle = getIntent().getStringExtra("WEB_TITLE");
        if (!TextUtils.isEmpty(customTitle)) {
            setTitle(customTitle);
        } else if (!TextUtils.isEmpty(titleOverride)) {
            setTitle(titleOverride);
        } else {
            setTitle(title);
        }
    }

    private void loadInitialUrl() {
        String url = getIntent().getStringExtra("URL");
        boolean isPriv = getIntent().getBooleanExtra("IsPrivacy", false);
        // Unless the caller set "IsPrivacy" to true, the extra passes through UrlHelper.buildUrl
        // before loading.
        if (!isPriv) {
            url = UrlHelper.buildUrl(url);
        }
        Logger.d("load url ----->" + url);
        // A missing or empty URL loads nothing, which leaves the placeholder title and the visible
        // progress bar.
        if (!TextUtils.isEmpty(url)) {
            if (URLUtil.isValidUrl(url)) {
                binding.webView.loadUrl(url);
            } else {
                // A URL that URLUtil rejects is launched as an Intent instead, and this activity
                // stays open behind it.
                try {
                    openExternalUrl(url);
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up button steps back through history like the back key, but calls finish
        // when no history is left.
        if (id == android.R.id.home) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            } else {
                finish();
            }
            return true;
        } else if (id == R.id.close) {
            finish();
            return true;
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hp_close, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void openExternalUrl(String url) throws URISyntaxException {
        // URI_INTENT_SCHEME parses intent: URIs into the Intent they describe. Other schemes
        // become a view Intent with the URI as its data.
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        // The browsable category and the cleared component make the system choose the target by
        // action, data and category, ignoring any class named in the URI.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.webView.destroy();
    }

    private void onRetryClick(View v) {
        retryLoad();
    }

    private void showError() {
        binding.status.showError(R.drawable.hh_loading_error, "加载失败", view -> onRetryClick(view));
    }

    private void retryLoad() {
        // The error status is replaced by content first. If errorUrl is empty, nothing is
        // reloaded.
        binding.status.showContent();
        if (!TextUtils.isEmpty(errorUrl)) {
            binding.webViewProgressBar.setVisibility(View.VISIBLE);
            binding.webView.loadUrl(errorUrl);
        }
    }
}
