/*
 * Callbacks by which the ringing model reports the call's outcome: accepted, matched from the
 * queue, dialled, cancelled, timed out or failed.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public interface InComingListener {
    void onAccept();

    void onLineUp(String orderId, HHDoctorInfo info);

    void onCallSuccess(AVChatData data);

    void onCancel();

    void onTimeout();

    void onException(String expString);

    void onFail(int errorCode);
}
