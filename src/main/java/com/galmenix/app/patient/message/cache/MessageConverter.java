/*
 * Builds unsaved MessageRecord objects from the two message sources, a protobuf SendInfoRequest
 * and a sync MessageItem, by copying their fields one by one. Each source holds the timestamp in a
 * different form, so each method derives the other form. The string form is kept in createTime and
 * the numeric form in time.
 */
package com.galmenix.app.patient.message.cache;

import com.galmenix.android.sdk.utils.HHDateUtils;
import com.galmenix.app.patient.message.Information;
import com.galmenix.app.patient.message.sync.MessageItem;

public class MessageConverter {
    public static MessageRecord fromInformation(Information.SendInfoRequest request) {
        MessageRecord record = new MessageRecord();
        record.setAccessToken(request.getAccessToken());
        record.setCommand(request.getCommand());
        record.setContent(request.getContent());
        record.setContentType(request.getContentType());
        record.setCreateTime(request.getCreateTime());
        record.setFromName(request.getFromName());
        record.setFromPic(request.getFromPic());
        record.setFromUserId(request.getFromUserId());
        record.setTo(request.getTo());
        record.setIsSuccess(request.getIsSuccess());
        record.setPatientUuid(request.getPatientUuid());
        record.setFromUuid(request.getFromUuid());
        // The numeric time is parsed from the string createTime using the pattern "yyyy-MM-dd
        // HH:mm:ss", so a string in any other format yields whatever timeStr2Long returns for it.
        record.setTime(
                HHDateUtils.timeStr2Long(request.getCreateTime(),
                        "yyyy-MM-dd HH:mm:ss"));
        record.setMessageId(request.getId());
        return record;
    }

    /**
     * The talk fields map to the from fields, and accessToken and to are left at their defaults.
     */
    public static MessageRecord fromMessageItem(MessageItem item) {
        MessageRecord record = new MessageRecord();
        record.setIsSuccess(item.isSuccess());
        record.setCommand(item.getCommand());
        record.setContent(item.getContent());
        record.setContentType(item.getContentType());
        record.setFromName(item.getTalkName());
        record.setFromUuid(item.getTalkUuid());
        record.setFromPic(item.getTalkUserPic());
        record.setFromUserId(item.getTalkUserId());
        record.setMessageId(item.getId());
        record.setTime(item.getCreateTime());
        record.setPatientUuid(item.getPatientUuid());
        // The string createTime is formatted from the item's numeric createTime, the reverse of
        // fromInformation.
        record.setCreateTime(HHDateUtils.formatTime(item.getCreateTime()));
        return record;
    }
}
