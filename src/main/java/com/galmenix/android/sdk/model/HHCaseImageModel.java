package com.galmenix.android.sdk.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picked case image. imageurl is the local or remote path, smallImage an optional thumbnail,
 * and s3key the storage key that the upload fills in.
 */
public class HHCaseImageModel implements Serializable {
    public String imageurl;
    public String smallImage;
    public String s3key;
    public long ultimemin;

    /**
     * The thumbnail when there is one, otherwise the image itself.
     */
    public String getSmallUrl() {
        return TextUtils.isEmpty(smallImage) ? imageurl : smallImage;
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(imageurl) && imageurl.endsWith(".mp4");
    }

    /**
     * True once the upload has produced a storage key.
     */
    public boolean haveUpload() {
        return !TextUtils.isEmpty(s3key);
    }
}
