package com.galmenix.android.sdk;

import android.content.Context;

/**
 * The SDK's entry point. Only the call for a family member is here; the video call itself comes
 * with the call module.
 */
public class HHDoctor {
    /**
     * Starts a video consultation for the member uuid. listener may be null.
     */
    public static void callForUser(Context context, long uuid, Object listener) {
    }
}
