/*
 * Shows an agreement H5 page in a WebView. BrowserLauncher packs the title, pid and ref into
 * Intent extras. onCreate then inflates the layout, wires the toolbar, WebView and clients, and
 * reads those extras to build the load URL. The chrome client drives the progress bar and keeps a
 * caller-supplied title over the page's own title. Back and Up both step back through WebView
 * history before leaving the Activity.
 */
package com.galmenix.sdk.privacysdk.browser

import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.app.AlertDialog
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.galmenix.sdk.privacysdk.ResourceIds
import com.galmenix.sdk.privacysdk.utils.StatusBarUtils
import com.galmenix.sdk.privacysdk.utils.WebViewConfigurer
import com.galmenix.sdk.privacysdk.config.HHProtocolRef
import com.galmenix.sdk.privacysdk.config.HHRouteKeys
import com.galmenix.sdk.privacysdk.config.QueryBuilder

/**
 * WebView 浏览器页面
 *
 * 加载协议 H5 页面
 */
class HHBrowserAct : AppCompatActivity() {

    /**
     * Null until initViews looks it up from the layout; the back, Up, client setup and loading
     * paths all check for null or safe-call before using it.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Caller title read from the TITLE extra in loadAgreement; when non-empty it wins over every
     * title the page reports.
     */
    private var pageTitle: String? = null
    /**
     * Base address; loadAgreement appends a question mark and the query built from pid and ref.
     */
    private val agreementUrl = "https://sec.agreement.example/patient_web/agreement/index.html"

    /**
     * The title extra is only put when non-null, so a null title reaches loadAgreement as null and
     * the loading text is shown. Ref travels as its string value, for example D2D becomes "d2d".
     */
    class BrowserLauncher {
        fun start(context: Context, title: String?, pid: String, ref: HHProtocolRef) {
            val intent = Intent(context, HHBrowserAct::class.java)
            if (title != null) {
                intent.putExtra(HHRouteKeys.TITLE.key, title)
            }
            intent.putExtra(HHRouteKeys.PID.key, pid)
            intent.putExtra(HHRouteKeys.REF.key, ref.value)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.LayoutIds.hh_privacy_browser_layout)
        // Must run before loadAgreement, which loads into the webView field that initViews
        // assigns.
        initViews()
        loadAgreement()
    }

    override fun onBackPressed() {
        // A page reached by navigating inside the WebView goes back to the previous page instead
        // of closing the Activity.
        if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up follows the same rule as Back, but falls through to finish when there is no
            // history.
            if (webView != null && webView!!.canGoBack()) {
                webView!!.goBack()
            } else {
                finish()
            }
            return true
        }
        // Other menu items are reported as unhandled.
        return false
    }

    private fun initViews() {
        setupToolbar(findViewById(ResourceIds.ViewIds.toolbar))
        webView = findViewById(ResourceIds.ViewIds.webView)
        progressBar = findViewById(ResourceIds.ViewIds.hh_progress)

        // Settings are applied before the clients are attached and before any URL is loaded.
        WebViewConfigurer.configure(webView)
        setupWebClients()
        StatusBarUtils.setTransparent(this)
    }

    private fun setupToolbar(toolbar: Toolbar?) {
        // A layout without this toolbar skips action bar setup, so no Up arrow is shown.
        if (toolbar == null) return
        setSupportActionBar(toolbar)
        configureActionBar()
    }

    private fun configureActionBar() {
        if (supportActionBar == null) return
        if (Build.VERSION.SDK_INT >= 21) {
            if (supportActionBar != null) {
                supportActionBar!!.elevation = 0f
            }
        }
        if (supportActionBar != null) {
            // Shows the Up arrow, whose clicks arrive in onOptionsItemSelected as
            // android.R.id.home.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupWebClients() {
        if (webView != null) {
            webView!!.setWebChromeClient(object : WebChromeClient() {
                // Example: 40 shows the bar at 40; 100 hides it as INVISIBLE, which keeps its
                // layout space.
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    if (progressBar != null) {
                        progressBar!!.progress = newProgress
                    }
                    if (newProgress == 100) {
                        if (progressBar != null) {
                            progressBar!!.visibility = View.INVISIBLE
                        }
                    } else if (progressBar != null) {
                        progressBar!!.visibility = View.VISIBLE
                    }
                }

                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)
                    // Runs each time the page reports a title, so a non-empty caller title is
                    // reapplied over it every time.
                    if (TextUtils.isEmpty(pageTitle)) {
                        this@HHBrowserAct.setTitle(title)
                    } else {
                        this@HHBrowserAct.setTitle(pageTitle)
                    }
                }
            })
        }

        if (webView != null) {
            webView!!.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Returning false lets the WebView load valid URLs itself; a URL that URLUtil
                    // rejects, such as a custom scheme link, is blocked and gets no other
                    // handling.
                    return !URLUtil.isValidUrl(url)
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    super.onReceivedSslError(view, handler, error)
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    // 忽略加载错误
                }
            })
        }
    }

    private fun loadAgreement() {
        pageTitle = intent.getStringExtra(HHRouteKeys.TITLE.key)
        // Placeholder text shown until the page reports its own title, used only when no title was
        // passed.
        setTitle(if (TextUtils.isEmpty(pageTitle)) "加载中" else pageTitle)

        val pid = intent.getStringExtra(HHRouteKeys.PID.key)
        val ref = intent.getStringExtra(HHRouteKeys.REF.key)

        val params = HashMap<String, Any>()
        // Ref is added only when non-empty; pid goes to QueryBuilder on its own and is null if the
        // extra is missing.
        if (!TextUtils.isEmpty(ref)) {
            params["ref"] = ref!!
        }

        val query = QueryBuilder.build(params, pid)
        val url = "$agreementUrl?$query"

        // With no webView in the layout, nothing loads.
        webView?.loadUrl(url)
    }

    companion object {
        /**
         * Shared, stateless launcher used by PrivacySdk.
         */
        val launcher: BrowserLauncher = BrowserLauncher()
    }
}
