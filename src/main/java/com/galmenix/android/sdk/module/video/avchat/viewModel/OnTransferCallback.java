/*
 * Callbacks for sending the user to another doctor, into the queue, or back to a doctor.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import com.galmenix.android.sdk.model.HHDoctorInfo;

public interface OnTransferCallback {
    void transfer(HHDoctorInfo info);

    void onLineup(String orderId);

    void onReCall(HHDoctorInfo info, String orderId);
}
