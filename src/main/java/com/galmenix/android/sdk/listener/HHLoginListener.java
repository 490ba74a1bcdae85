package com.galmenix.android.sdk.listener;

/**
 * Result of an SDK login.
 */
public interface HHLoginListener {
    void onSuccess();

    void onError(String message);
}
