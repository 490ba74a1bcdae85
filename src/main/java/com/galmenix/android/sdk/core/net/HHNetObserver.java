package com.galmenix.android.sdk.core.net;

/**
 * Told of each request that the server refused, with the server's code and text.
 */
public interface HHNetObserver {
    void onException(int status, String info);
}
