package com.galmenix.android.sdk.module;

import android.app.Activity;
import android.content.Intent;

/**
 * The SDK's screens reached from the app.
 */
public class SDKRoute {
    /**
     * Opens the system gallery to pick one image; the result comes back with request code 10005.
     */
    public static void pickers(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 10005);
    }
}
