/*
 * Callback for a tap on the call screen.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

public interface OnScreenClick {
    void onClick();
}
