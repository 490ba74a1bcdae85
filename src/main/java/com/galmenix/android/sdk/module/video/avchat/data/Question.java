package com.galmenix.android.sdk.module.video.avchat.data;

import java.io.Serializable;

/**
 * The post-call question with its two answers.
 */
public class Question implements Serializable {
    public long id;
    public String content;
    public String answerOne;
    public String answerTwo;
}
