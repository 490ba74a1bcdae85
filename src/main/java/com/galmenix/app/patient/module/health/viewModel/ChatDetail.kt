/*
 * Base for chat-message entries in the health detail list. bind fills the sender name, time and
 * avatar that every chat entry shares, then passes the same holder to the subclass's bindContent
 * for the message body. Subclasses still supply layout and type.
 */
package com.galmenix.app.patient.module.health.viewModel

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.common.image.GlideHelper
import com.galmenix.app.patient.module.chat.chatkit.ChatMessageContent

abstract class ChatDetail(val chat: ChatMessageContent) : HealthDetail {

    override fun bind(holder: BaseViewHolder?) {
        bindChatInfo(holder)
        bindContent(holder)
    }

    abstract fun bindContent(holder: BaseViewHolder?)

    private fun bindChatInfo(holder: BaseViewHolder?) {
        holder?.setText(R.id.h_chat_name, chat.name)
        holder?.setText(R.id.h_chat_time, chat.time)
        val view = holder?.getView<ImageView>(R.id.h_avater)
        GlideHelper.loadImageWithPlaceholder(chat.avatarUrl, view, R.drawable.hp_loading_icon_small)
    }
}
