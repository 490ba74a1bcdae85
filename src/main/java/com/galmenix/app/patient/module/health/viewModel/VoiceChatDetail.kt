/*
 * Chat entry for a received voice message. After ChatDetail binds the sender info, the voice view
 * gets the gray left bubble and is bound with chat.remark as its first argument.
 */
package com.galmenix.app.patient.module.health.viewModel

import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.chat.chatkit.ChatMessageContent
import com.galmenix.app.patient.module.chat.chatkit.widget.HHVoiceView
import com.galmenix.app.patient.uikit.BindLayout

class VoiceChatDetail(chat: ChatMessageContent) : ChatDetail(chat) {
    override fun layout(layout: BindLayout) {
        layout.addLayout(type(), R.layout.hp_chat_voice_receive)
    }

    override fun bindContent(holder: BaseViewHolder?) {
        val voice = holder?.getView<HHVoiceView>(R.id.h_chat_voice)
        voice?.setVoiceBg(R.drawable.hp_im_bubblue_left_gray)
        voice?.bindVoice(chat.remark, "")
    }

    override fun type(): Int {
        // 4 keeps this entry's number apart from the text chat's 3.
        return 4
    }
}
