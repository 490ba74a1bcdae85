/*
 * Chat entry for a received text message. The body is rendered by RichTextHelper from
 * chat.subtitle on a gray left bubble, and a long press copies the raw subtitle.
 */
package com.galmenix.app.patient.module.health.viewModel

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.CommonUtils
import com.galmenix.app.patient.module.chat.chatkit.ChatMessageContent
import com.galmenix.app.patient.module.chat.chatkit.emoji.RichTextHelper
import com.galmenix.app.patient.uikit.BindLayout

class TextChatDetail(chat: ChatMessageContent) : ChatDetail(chat) {
    override fun layout(layout: BindLayout) {
        layout.addLayout(type(), R.layout.hp_chat_text_receive)
    }

    override fun bindContent(holder: BaseViewHolder?) {
        val chatContent = holder?.getView<TextView>(R.id.h_chat_text)
        // The context argument and it refer to the same view. Nothing is rendered when the view is
        // missing.
        chatContent?.let { RichTextHelper.setRichText(chatContent.context, it, chat.subtitle, 0) }
        chatContent?.setBackgroundResource(R.drawable.hp_im_bubblue_left_gray)
        chatContent?.setOnLongClickListener {
            CommonUtils.copyText(chat.subtitle, chatContent.context)
            // Returning false leaves the long press unconsumed, so the view's own long-click
            // handling still runs after the copy.
            false
        }
    }

    override fun type(): Int {
        return 3
    }
}
