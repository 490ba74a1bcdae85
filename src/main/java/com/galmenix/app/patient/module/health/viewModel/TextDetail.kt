/*
 * Titled text entry whose content is shown in a LinkTextView. A long press copies the whole
 * content, and tapped web links open through IntentRouter. The tips view appears only when
 * showTips is true.
 */
package com.galmenix.app.patient.module.health.viewModel

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.CommonUtils
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.module.health.widget.HealthSection
import com.galmenix.app.patient.uikit.BindLayout
import com.galmenix.app.patient.uikit.widget.LinkTextView
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView

class TextDetail(private val title: String, val content: String, private val showTips: Boolean = false) : HealthDetail {
    override fun bind(holder: BaseViewHolder?) {
        // GONE rather than INVISIBLE, so a hidden tips view takes no space.
        holder?.getView<TextView>(R.id.tips)?.visibility = if (showTips) View.VISIBLE else View.GONE
        val linkTextView = holder?.getView<LinkTextView>(R.id.content)
        holder?.setText(R.id.content, content)
        holder?.getView<HealthSection>(R.id.section)?.setTitle(title)
        linkTextView?.setOnLongClickListener {
            CommonUtils.copyText(content, linkTextView.context)
            // False lets the long press go on to the view's default handling after copying.
            false
        }
        linkTextView?.setOnLinkClickListener(LinkClickListener(linkTextView))
    }

    override fun layout(layout: BindLayout) {
        layout.addLayout(type(), R.layout.hp_health_detail_text)
    }

    override fun type(): Int {
        return 1
    }

    /**
     * Only web URL taps lead anywhere; the mail and telephone callbacks do nothing.
     */
    class LinkClickListener(private val view: LinkTextView) :
        QMUILinkTextView.OnLinkClickListener {
        override fun onWebUrlLinkClick(url: String) {
            // With a null context, the tap opens nothing.
            view.context?.let { IntentRouter.openWebUrl(it, url) }
        }

        override fun onMailLinkClick(mailAddress: String?) {
        }

        override fun onTelLinkClick(phoneNumber: String?) {
        }
    }
}
