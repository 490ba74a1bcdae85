/*
 * Parses a line-up notice from JSON. On malformed or null content every field keeps its default,
 * so both tests return false.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.text.TextUtils;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.google.gson.Gson;

/**
 * A line-up notice: {"command":"lineUp","orderId":..,"position":3} while the order waits, and
 * {"command":"lineUpMatched","orderId":..,"doctor":{..}} when a doctor takes it.
 */
public class LineUpMessage {
    public String command;
    public String orderId;
    public int position;
    public HHDoctorInfo doctor;

    public LineUpMessage(String content) {
        try {
            LineUpMessage m = new Gson().fromJson(content, LineUpMessage.class);
            if (m != null) {
                command = m.command;
                orderId = m.orderId;
                position = m.position;
                doctor = m.doctor;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * No-argument constructor for Gson to build the temporary instance.
     */
    private LineUpMessage() {
    }

    public boolean isLineUp() {
        // A matched notice also counts as a line-up notice, so receiveNotification accepts both
        // kinds.
        return TextUtils.equals(command, "lineUp") || isMatched();
    }

    public boolean isMatched() {
        // Requiring doctor and login lets handleLineUp read doctor.login.uuid without a null
        // check.
        return TextUtils.equals(command, "lineUpMatched") && doctor != null && doctor.login != null;
    }
}
