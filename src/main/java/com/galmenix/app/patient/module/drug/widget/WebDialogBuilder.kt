/*
 * Builds a QMUIDialog that shows a web page with a title, a progress bar and a loading or error
 * status layout. create swaps in a WebDialog, then calls onCreateContent to inflate and wire the
 * content and start loading. setUrl and setShowTitle must be called before create, because
 * onCreateContent reads both at that point. Titles, progress and load errors come back from the
 * WebView clients to update the views.
 */
package com.galmenix.app.patient.module.drug.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.galmenix.android.uikit.UiUtils
import com.galmenix.android.uikit.satusView.ProgressRelativeLayout
import com.galmenix.app.athena.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class WebDialogBuilder(context: Context) : QMUIDialog.CustomDialogBuilder(context) {

    private var url: String? = null
    private var progressBar: ProgressBar? = null
    private var statusLayout: ProgressRelativeLayout? = null
    private var webView: WebView? = null
    private var showTitle = true

    fun onCreateContent(dialog: QMUIDialog?, parent: ViewGroup?, context: Context?) {
        val root = LayoutInflater.from(baseContext).inflate(R.layout.hp_drug_protocol_layout, parent, false)
        webView = root.findViewById(R.id.hp_web)
        // The assertion throws if the layout lacks hp_title.
        val titleView = root.findViewById<TextView>(R.id.hp_title)!!
        progressBar = root.findViewById(R.id.hp_progressbar)
        statusLayout = root.findViewById(R.id.status)
        if(!showTitle) {
            // Collapse the title and pull the content up into its place
            titleView.layoutParams.height = 0
            statusLayout?.layoutParams?.let {
                if(it is LinearLayout.LayoutParams) {
                    // A negative margin of 10 dp, converted to pixels, pulls the status layout up
                    // into the collapsed title's space. It is applied only to
                    // LinearLayout.LayoutParams.
                    it.topMargin = 0 - QMUIDisplayHelper.dpToPx(10)
                    statusLayout?.layoutParams = it
                }
            }
        }

        statusLayout?.showLoading()

        root.findViewById<Button>(R.id.hp_close_btn)?.setOnClickListener { dialog?.dismiss() }

        UiUtils.configureWebView(webView)

        webView?.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                titleView.text = title
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                val progressBar = this@WebDialogBuilder.progressBar
                progressBar?.progress = newProgress
                // Only a full 100 ends loading. The status layout switches to content if it
                // reports isShowing, and the progress bar is hidden until a retry shows it again.
                if (newProgress == 100) {
                    statusLayout?.let {
                        if (it.isShowing()) {
                            it.showContent()
                        }
                    }
                    progressBar?.visibility = View.GONE
                }
            }
        })

        // The first lambda closes the dialog after a link is routed away, and the second shows the
        // error state.
        webView?.webViewClient = WebViewCallbackClient({
            dialog?.dismiss()
        }) {
            showLoadError()
        }
        loadUrl()
        parent?.addView(root)
    }

    private fun showLoadError() {
        // The retry action restores the loading view and progress bar, then reloads the same url.
        statusLayout?.showError(R.drawable.hh_loading_error, "加载失败") {
            statusLayout?.showLoading()
            progressBar?.visibility = View.VISIBLE
            loadUrl()
        }
    }

    private fun loadUrl() {
        // A null or empty url loads nothing, so the loading view stays.
        if (!TextUtils.isEmpty(url)) {
            webView?.loadUrl(url!!)
        }
    }

    fun setUrl(url: String): WebDialogBuilder {
        this.url = url
        return this
    }

    override fun create(style: Int): QMUIDialog {
        mDialog = WebDialog(baseContext, style)
        val context = mDialog.context
        val rootView = LayoutInflater.from(context).inflate(R.layout.hp_dialog_parent_view, null) as LinearLayout
        val dialogView = rootView.findViewById<View>(R.id.dialog) as LinearLayout
        onCreateContent(mDialog, dialogView, context)
        mDialog.addContentView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        mDialog.setCancelable(true)
        mDialog.setCanceledOnTouchOutside(true)
        // The WebView is destroyed on every dismiss, whether it comes from the close button, a
        // routed link or cancelling.
        mDialog.setOnDismissListener {
            webView?.destroy()
        }
        return mDialog
    }

    fun setShowTitle(show: Boolean): WebDialogBuilder {
        this.showTitle = show
        return this
    }
}
