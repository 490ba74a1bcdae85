package com.galmenix.android.sdk.module.rts.entity;

import java.io.Serializable;

/**
 * The whiteboard invite: the image the doctor shares, its size, and the order and channel.
 */
public class RTSCustomInfo implements Serializable {
    public String orderId;
    public String channelId;
    public String imageUrl;
    public float width;
    public float height;
}
