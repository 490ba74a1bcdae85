package com.galmenix.android.sdk.module.video.avchat;

import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;

/**
 * The camera of a call. Specialists and doctors on the phone app see the user through the same
 * camera; the flag is kept for the capturer settings it chooses.
 */
public class AvChatSetting {
    public static boolean highQuality;

    public static AVChatCameraCapturer setting(boolean specialist) {
        highQuality = specialist;
        return new AVChatCameraCapturer();
    }
}
