/*
 * Holds the app's layout and view ids that the privacy module uses, split into LayoutIds and
 * ViewIds; each nested object reads its values from R when first used.
 */
package com.galmenix.sdk.privacysdk

import com.galmenix.app.athena.R

/**
 * 本模块用到的资源 id（取自应用的 R）
 */
object ResourceIds {
    object LayoutIds {
        val hh_privacy_browser_layout = R.layout.hh_privacy_browser_layout
        val hh_privacy_confirm_dialog = R.layout.hh_privacy_confirm_dialog
    }

    object ViewIds {
        val toolbar = R.id.toolbar
        val webView = R.id.webView
        val hh_progress = R.id.hh_progress
        val title = R.id.title
        val content = R.id.content
        val agree = R.id.agree
        val not_agree = R.id.not_agree
    }
}
