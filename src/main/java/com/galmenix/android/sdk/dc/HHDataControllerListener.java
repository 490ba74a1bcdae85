package com.galmenix.android.sdk.dc;

/**
 * Outcome of an HHDataController request. On success the message is null and the parsed data is
 * in the controller's mData; on failure the message describes the error.
 */
public interface HHDataControllerListener {
    void onResult(boolean success, String message);
}
