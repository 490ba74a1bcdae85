/*
 * Holds one message row stored in a per-user Realm. MessageRepository sorts and looks rows up by
 * messageId and filters them by command. No field is marked as a primary key, so copyToRealm adds
 * a new row on every save, even one whose messageId is already stored. On a managed instance,
 * setters must run inside a write transaction, as markRead does.
 */
package com.galmenix.app.patient.message.cache;

import io.realm.RealmObject;

public class MessageRecord extends RealmObject {
    /**
     * This is the sort key for every repository query, so the "last" record is the one with the
     * highest id.
     */
    private long messageId;
    /**
     * Numeric form of createTime: parsed from it in fromInformation, or copied from the item in
     * fromMessageItem.
     */
    private long time;
    private String accessToken;
    private long fromUuid;
    private long to;
    private String fromName;
    private String fromPic;
    private String contentType;
    private String content;
    /**
     * String form of the timestamp that time is derived from or formatted into.
     */
    private String createTime;
    /**
     * Stored as an int rather than a boolean; markRead sets it to 1.
     */
    private int isSuccess;
    /**
     * Matched by findLastByCommand and findAllByCommand through an in filter.
     */
    private String command;
    private long patientUuid;
    private String fromUserId;
    private String extension;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setFromUuid(long fromUuid) {
        this.fromUuid = fromUuid;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromPic() {
        return fromPic;
    }

    public void setFromPic(String fromPic) {
        this.fromPic = fromPic;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public long getPatientUuid() {
        return patientUuid;
    }

    public void setPatientUuid(long patientUuid) {
        this.patientUuid = patientUuid;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }
}
