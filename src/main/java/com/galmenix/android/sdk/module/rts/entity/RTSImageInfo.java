package com.galmenix.android.sdk.module.rts.entity;

/**
 * The shared image and its size, the space that strokes are drawn in.
 */
public class RTSImageInfo {
    public final String url;
    public final float width;
    public final float height;

    public RTSImageInfo(String url, float width, float height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
