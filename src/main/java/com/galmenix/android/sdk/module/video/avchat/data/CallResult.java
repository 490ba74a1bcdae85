package com.galmenix.android.sdk.module.video.avchat.data;

import java.io.Serializable;
import java.util.List;

/**
 * What the server answers when a call ends or is cancelled: the question and rating tags of the
 * post-call comment (no question: no comment).
 */
public class CallResult implements Serializable {
    public String orderId;
    public long chatTime;
    public Question question;
    public List<RateContent> rateContentList;
}
