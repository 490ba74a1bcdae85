package com.galmenix.android.sdk.module.common;

/**
 * Who a call is for; the code is what the call request sends.
 */
public enum CallType {
    all(0), child(1), adult(2);

    private final int code;

    CallType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
