package com.galmenix.android.sdk.module.video.avchat.data;

import java.io.Serializable;

/**
 * One rating tag; good tags go with five stars, the others with one to four.
 */
public class RateContent implements Serializable {
    public String content;
    public boolean good;

    public boolean isGood() {
        return good;
    }
}
