/*
 * Serializable pair of a video's thumbnail URL and video URL; smallPic is used as the video
 * report's thumbnail.
 */
package com.galmenix.app.patient.module.health.entity;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    public String smallPic;
    public String videoUrl;
}
