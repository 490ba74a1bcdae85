/*
 * Holds one media item's URL and an optional cover URL for record galleries. An item counts as
 * video when its URL is non-empty and either ends in ".mp4" or has a non-empty cover URL. A photo
 * built with the one-argument constructor is therefore a video only by its extension.
 */
package com.galmenix.app.patient.medicRecords.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class HPhoto implements Serializable {

    private String mUrl;
    private String mCoverUrl;

    public HPhoto(String url) {
        mUrl = url;
    }

    public HPhoto(String url, String coverUrl) {
        mUrl = url;
        mCoverUrl = coverUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(mUrl)
                && (mUrl.endsWith(".mp4") || !TextUtils.isEmpty(mCoverUrl));
    }

    public String getCoverUrl(){
        return mCoverUrl;
    }

}
