package com.galmenix.android.sdk.module.video.avchat;

import com.galmenix.android.sdk.listener.HHCallListener;

/**
 * Hands the events of the current call to the listener the app gave when placing it.
 */
public class AvChatNotification {
    private static HHCallListener listener;

    public static void setListener(HHCallListener callListener) {
        listener = callListener;
    }

    public static void onLineUp() {
        if (listener != null) listener.onLineUp();
    }

    public static void onDoctorAgree() {
        if (listener != null) listener.onDoctorAgree();
    }

    public static void onInTheCall() {
        if (listener != null) listener.onInTheCall();
    }

    public static void onTimeout() {
        if (listener != null) listener.onTimeout();
    }

    /** The call is over; the listener hears nothing more of it. */
    public static void onFinish() {
        if (listener != null) listener.onFinish();
        listener = null;
    }

    public static void onFail(int code) {
        if (listener != null) listener.onFail(code);
    }

    public static void onCallError(String message) {
        if (listener != null) listener.onCallError(message);
    }
}
