/*
 * Holds only a callback interface for recording errors, completion, microphone level and elapsed
 * seconds.
 */
package com.galmenix.app.patient.module.chat.chatkit.audio;

public class HPAudioRecorder {

    public interface OnAudioRecorderListener {
        void onError(String msg);

        void onComplete();

        void onUpdateMic(double db);

        void onRecording(long second);
    }

}
