/*
 * Callback that receives a recorded clip's path and its duration.
 */
package com.galmenix.app.patient.module.chat.chatkit.widget;

public interface OnAudioSend {
    void send(String path, long duration);
}
