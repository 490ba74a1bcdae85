package com.galmenix.android.sdk.module.video.avchat.viewModel.phoneCall;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The doctor asks for a number to call the user back: {"command":"phoneAlert","orderId":..}.
 */
public class PhoneInfo {
    public String command;
    public String orderId;

    /** Null when the content is not such a notice. */
    public static PhoneInfo create(String content) {
        try {
            return new Gson().fromJson(content, PhoneInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isPhoneAlert() {
        return TextUtils.equals(command, "phoneAlert");
    }

    public boolean sameOrder(String orderId) {
        return TextUtils.equals(this.orderId, orderId);
    }
}
