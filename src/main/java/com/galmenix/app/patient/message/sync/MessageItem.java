package com.galmenix.app.patient.message.sync;

/**
 * One message as a message list from the server gives it: the other side of the talk in the talk
 * fields, the time in milliseconds.
 */
public class MessageItem {
    private long id;
    private String command;
    private String content;
    private String contentType;
    private String talkName;
    private long talkUuid;
    private String talkUserPic;
    private String talkUserId;
    private long createTime;
    private long patientUuid;
    private int isSuccess;

    public long getId() {
        return id;
    }

    public String getCommand() {
        return command;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getTalkName() {
        return talkName;
    }

    public long getTalkUuid() {
        return talkUuid;
    }

    public String getTalkUserPic() {
        return talkUserPic;
    }

    public String getTalkUserId() {
        return talkUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPatientUuid() {
        return patientUuid;
    }

    public int isSuccess() {
        return isSuccess;
    }
}
