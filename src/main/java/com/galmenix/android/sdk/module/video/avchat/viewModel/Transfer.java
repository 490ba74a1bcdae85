/*
 * Parses a transfer notice by letting Gson fill a temporary instance and copying its fields. On
 * malformed content or a Gson error the fields keep their defaults.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * A transfer notice: {"command":"transfer","orderId":..,"tUuid":<doctor>} hands the user to
 * another doctor, {"command":"agentTransfer","orderId":..,"deptId":..} to a department.
 */
public class Transfer {
    private String command;
    private String orderId;
    private long tUuid;
    private String deptId;

    public Transfer(String content) {
        try {
            // Null or empty content gives null from Gson, which leaves command null.
            Transfer t = new Gson().fromJson(content, Transfer.class);
            if (t != null) {
                command = t.command;
                orderId = t.orderId;
                tUuid = t.tUuid;
                deptId = t.deptId;
            }
        } catch (Exception ignored) {
        }
    }

    public boolean isTransfer() {
        // Both checks are false when command is null, so an unparsed notice matches neither.
        return TextUtils.equals(command, "transfer");
    }

    public boolean isAgentTransfer() {
        return TextUtils.equals(command, "agentTransfer");
    }

    public String getOrderId() {
        return orderId;
    }

    public long gettUuid() {
        return tUuid;
    }

    public String getDeptId() {
        return deptId;
    }
}
