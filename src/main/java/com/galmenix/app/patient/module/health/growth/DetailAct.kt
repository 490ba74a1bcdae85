/*
 * Shows a growth record's detail as a web page, with a button to start another record for the same
 * baby. The record arrives as a serializable extra in onCreate or onNewIntent, and each arrival
 * reloads the detail URL with the record id appended. The status view shows loading until the page
 * reports full progress, and links tapped in the page are routed through IntentRouter instead of
 * loading in place.
 */
package com.galmenix.app.patient.module.health.growth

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
import com.google.common.collect.ImmutableMap
import com.google.common.collect.Maps
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.binding.WebPageBaseBinding2
import com.galmenix.app.patient.common.net.ApiUrls
import com.galmenix.app.patient.module.family.viewModel.Member
import com.galmenix.app.patient.module.health.HealthWebUrls
import com.galmenix.app.patient.module.health.MembersAct
import com.galmenix.app.patient.module.health.entity.GrowthRecord
import com.orhanobut.logger.Logger

class DetailAct : HHBindActivity() {
    private var binding: WebPageBaseBinding2? = null
    /**
     * Null when the extra is missing or of another type; then no page loads and the menu and
     * button fall back to uuid 0.
     */
    private var growthRecord: GrowthRecord? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_baby_record_detail_layout)
        initToolbar()
        initWebView()
        binding?.againButton?.setOnClickListener { openBabyRecord() }
        // Read after initWebView so that loadRecordUrl can load into an already configured
        // WebView.
        growthRecord = intent.getSerializableExtra("GROWTH_RECORD") as? GrowthRecord
        loadRecordUrl()
    }

    private fun initToolbar() {
        binding?.toolbar?.let { setupToolbar(it) }
    }

    private fun initWebView() {
        UiUtils.configureWebView(binding?.webView)
        binding?.webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Only the final progress event reveals the content; lower values leave the
                // loading state up.
                if (newProgress == 100) {
                    binding?.statusView?.showContent()
                }
            }
        }
        binding?.webView?.webViewClient = HealthWebViewClient()
    }

    private fun loadRecordUrl() {
        // Loading is shown even without a record, and then nothing replaces it.
        binding?.statusView?.showLoading()
        growthRecord?.let {
            // For id 42 the map is {id=42}, passed with the growth detail URL to
            // ApiUrls.appendParams.
            val params: ImmutableMap<String, Long> = ImmutableMap.of("id", it.id)
            val url: String? = ApiUrls.appendParams(HealthWebUrls.getGrowDetailUrl(), Maps.newHashMap(params))
            binding?.webView?.loadUrl(url!!)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A reused instance gets its new record here, since start sets CLEAR_TOP and SINGLE_TOP.
        intent?.let { intent: Intent ->
            growthRecord = intent.getSerializableExtra("GROWTH_RECORD") as? GrowthRecord
            loadRecordUrl()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.hp_babys, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.baby) {
            // A missing record gives uuid 0.
            MembersAct.startRecord(this, growthRecord?.babyUuid ?: 0L)
            true
        } else if (item.itemId == android.R.id.home) {
            // Home opens the main screen through IntentRouter instead of the default up behaviour.
            IntentRouter.openHomeClearTop(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun openBabyRecord() {
        // Uses the record's name and uuid, with 0 when the record is absent.
        val member = Member(growthRecord?.babyName, growthRecord?.babyUuid ?: 0L)
        BabyRecordAct.start(this, member)
    }

    private class HealthWebViewClient : WebViewClient() {
        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            Logger.e("onReceivedError")
        }

        /**
         * Returning true stops the WebView from loading the link itself; the URL is logged and
         * handed to IntentRouter with the view's context.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            Logger.e("url --->$url")
            IntentRouter.openWebUrl(view.context, url)
            return true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Pages whose certificate fails validation are not loaded
            handler.cancel()
        }
    }

    companion object {
        /**
         * Stores the record under the key that onCreate and onNewIntent read.
         */
        fun start(context: Context, record: GrowthRecord) {
            val intent = Intent(context, DetailAct::class.java)
            intent.putExtra("GROWTH_RECORD", record)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }
}
