/*
 * Checks and requests the camera and microphone permissions together, so a call goes ahead only
 * when both are granted.
 */
package com.galmenix.android.sdk.module.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The camera and microphone, which a video call needs.
 */
public class PermissionUtils {
    static final String[] CALL = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public static boolean havePermission(Context context) {
        for (String p : CALL) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void askForPermissions(Activity activity) {
        // The result comes back to the activity's onRequestPermissionsResult with request code
        // 10107.
        ActivityCompat.requestPermissions(activity, CALL, 10107);
    }
}
