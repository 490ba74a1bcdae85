package com.galmenix.android.sdk.module.rts.listener;

import android.view.View;

public interface OnRtsUIListener {
    /** The view the whiteboard window is shown in (a ViewGroup), or null. */
    View onAlertWindow();

    /** The account whose video the window shows small, or null. */
    String onDoctorRender();

    void onClose();

    void onHangup();
}
