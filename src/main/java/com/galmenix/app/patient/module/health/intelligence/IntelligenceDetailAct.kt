/*
 * Shows an intelligence-assessment result chart in a WebView for the IntelligenceRecord passed in
 * the launch Intent. onCreate configures the WebView, reads the record and loads a chart URL built
 * with the record's babyUuid. onNewIntent repeats the read and load, so a relaunch through start
 * reuses the running activity. The page title becomes the activity title, and progress 100
 * switches the status layout from loading to content. Link clicks go either to a doctor call or to
 * a separate web page, and the options menu opens MembersAct for choosing a baby.
 */
package com.galmenix.app.patient.module.health.intelligence

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.binding.WebPageBaseBinding
import com.galmenix.app.patient.common.net.ApiUrls
import com.galmenix.app.patient.module.family.viewModel.CallViewModel
import com.galmenix.app.patient.module.health.HealthWebUrls
import com.galmenix.app.patient.module.health.MembersAct
import com.galmenix.app.patient.module.health.entity.IntelligenceRecord
import com.orhanobut.logger.Logger

class IntelligenceDetailAct : HHBindActivity() {

    companion object Launcher {
        fun start(context: Context, record: IntelligenceRecord) {
            val intent = Intent(context, IntelligenceDetailAct::class.java).apply {
                putExtra("intelligence_record", record)
                // With CLEAR_TOP plus SINGLE_TOP, an existing instance has the activities above it
                // cleared and receives onNewIntent instead of being recreated.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until onCreate sets the content view; every access goes through safe calls.
     */
    private var binding: WebPageBaseBinding? = null
    private var record: IntelligenceRecord? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intelligence_detail_layout)
        binding?.toolbar?.let { setupToolbar(it) }
        // Runs before readRecord and loadPage so both clients are attached before the first load
        // starts.
        initWebView()
        readRecord(intent)
        loadPage()
    }

    private fun initWebView() {
        UiUtils.configureWebView(binding?.webView)
        binding?.webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Content is shown only at full progress; a load that never finishes leaves the
                // loading state visible.
                if (newProgress == 100) {
                    binding?.statusLayout?.showContent()
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                updateTitle(title)
            }
        }
        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                // Errors are only logged; the status layout is not changed, so a failed load can
                // stay in the loading state.
                Logger.d("onReceivedError")
            }

            // Call links start a doctor call, every other link opens in a new web page
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.d("url --->$url")
                if (CallViewModel.isCallDoctorUrl(url)) {
                    startCall()
                    return true
                }
                IntentRouter.openWebUrl(view.context, url)
                // Returning true on both paths means the WebView itself never navigates away from
                // the chart page.
                return true
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Cancelling aborts the load on any certificate error instead of proceeding.
                handler.cancel()
            }
        }
    }

    private fun startCall() {
        CallViewModel(this).fetchMembersAndCall(false)
    }

    private fun updateTitle(s: String) {
        Logger.d("title ---->$s")

        // Assigns the Activity title, so the toolbar follows the page's own title.
        title = s
    }

    private fun readRecord(intent: Intent?) {
        record =
            intent?.getSerializableExtra("intelligence_record") as? IntelligenceRecord
    }

    private fun loadPage() {
        // Loading is shown before the null check, so a missing record leaves the loading view with
        // no page requested.
        binding?.statusLayout?.showLoading()
        record?.let {
            // For example, babyUuid 42 gives params {babyUuid=42}, which ApiUrls.appendParams adds
            // to the chart URL.
            val params = HashMap<String, Any>().apply { put("babyUuid", it.babyUuid) }
            val url = ApiUrls.appendParams(HealthWebUrls.getIqResultChartUrl(), params)
            Logger.d("load url ---->$url")
            binding?.webView?.loadUrl(url)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the record even with null when the new Intent lacks the extra, then reloads.
        readRecord(intent)
        loadPage()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.hp_babys, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.baby) {
            // Falls back to 0L when no record has been read.
            MembersAct.Launcher.startIntelligence(this, record?.babyUuid ?: 0L)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
