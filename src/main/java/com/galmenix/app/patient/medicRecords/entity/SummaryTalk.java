package com.galmenix.app.patient.medicRecords.entity;

import java.io.Serializable;

/**
 * One reply of the doctor in a consultation: text, or for contentType "sound" the voice file's
 * address in content.
 */
public class SummaryTalk implements Serializable {
    public String talkName;
    public String talkUserPic;
    public String contentType;
    public String content;
    public long createTime;
}
