package com.galmenix.android.sdk.listener;

/**
 * What happens to a call the app placed through HHDoctor.
 */
public interface HHCallListener {
    void onLineUp();

    void onDoctorAgree();

    void onInTheCall();

    void onTimeout();

    void onFinish();

    void onFail(int code);

    void onCallError(String message);
}
