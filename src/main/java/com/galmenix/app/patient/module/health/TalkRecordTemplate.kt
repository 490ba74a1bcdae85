/*
 * Builds the detail rows for the expert record type from the first medical record. First comes a
 * disease summary row, then a record materials row when the report builder has reports, then an
 * expert reply section made of chat rows. Each SummaryTalk is mapped to a ChatMessageContent, and
 * then to a voice or text chat row depending on whether it carries sound content.
 */
package com.galmenix.app.patient.module.health

import android.content.Context
import android.text.TextUtils
import com.galmenix.android.sdk.utils.HHDateUtils
import com.galmenix.app.patient.medicRecords.entity.SummaryTalk
import com.galmenix.app.patient.module.chat.chatkit.ChatMessageContent
import com.galmenix.app.patient.module.health.entity.HealthDetailItem
import com.galmenix.app.patient.module.health.entity.HealthRecords
import com.galmenix.app.patient.module.health.viewModel.ChatDetail
import com.galmenix.app.patient.module.health.viewModel.HealthVoiceDownload
import com.galmenix.app.patient.module.health.viewModel.RecordDetail
import com.galmenix.app.patient.module.health.viewModel.ReportBuilderFactory
import com.galmenix.app.patient.module.health.viewModel.SectionDetail
import com.galmenix.app.patient.module.health.viewModel.TextChatDetail
import com.galmenix.app.patient.module.health.viewModel.TextDetail
import com.galmenix.app.patient.module.health.viewModel.VoiceChatDetail

class TalkRecordTemplate : RecordTemplate {
    override fun getList(context: Context, info: HealthRecords): MutableList<HealthDetailItem> {
        val result = mutableListOf<HealthDetailItem>()
        val records = info.medicrecords
        if (records.isNullOrEmpty()) {
            return result
        }
        val recordInfo = records.first()
        val recordData = recordInfo.medicRecordSummaryData
        if (!TextUtils.isEmpty(recordData?.diseaseDescn)) {
            result.add(HealthDetailItem(
                    TextDetail("病情小结", recordData?.diseaseDescn ?: "")
            ))
        }

        val builder = ReportBuilderFactory.create(context, recordInfo)
        if (builder.reports.isNotEmpty()) {
            result.add(HealthDetailItem(RecordDetail("病历资料", builder)))
        }

        //专家回复
        val talkList = recordInfo.summaryTalkList
        // A null talk list skips the section, but an empty list still adds the section header with
        // no messages under it.
        if (talkList != null) {
            result.add(HealthDetailItem(SectionDetail("专家回复")))
            talkList.forEach {
                val talk = toTalkDetail(context, it)
                result.add(HealthDetailItem(talk))
            }
        }
        return result

    }

    private fun toTalkDetail(context: Context, talk: SummaryTalk): ChatDetail {
        val bean = toChatMessage(talk)
        // Voice downloads start while the rows are built, once per voice message on every getList
        // call. A sound message whose content is null has a null remark, so it falls through to a
        // TextChatDetail.
        if (bean.remark != null) {
            HealthVoiceDownload.download(bean.remark, context)
            return VoiceChatDetail(bean)
        } else {
            return TextChatDetail(bean)
        }
    }

    private fun toChatMessage(talk: SummaryTalk): ChatMessageContent {
        val bean = ChatMessageContent()
        bean.time = HHDateUtils.formatTime(talk.createTime)
        bean.name = talk.talkName
        bean.avatarUrl = talk.talkUserPic
        // A missing contentType counts as text. Only the exact value sound puts the content in
        // remark; any other type is shown as the subtitle.
        val contentType = talk.contentType ?: "text"
        if (contentType == "sound") {
            bean.remark = talk.content
        } else {
            bean.subtitle = talk.content
        }
        return bean
    }

}
