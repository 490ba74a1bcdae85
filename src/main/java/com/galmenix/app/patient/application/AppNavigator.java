/*
 * Starts the photo browser activity by its class name, so this code needs no compile-time
 * dependency on that class.
 */
package com.galmenix.app.patient.application;

import android.content.Context;
import android.content.Intent;

import com.galmenix.app.patient.medicRecords.entity.HPhoto;

import java.util.ArrayList;

/**
 * Opens screens without naming their classes, for code that must not depend on them.
 */
public class AppNavigator {
    private static final String PHOTO_BROWSER = "com.galmenix.app.patient.medicRecords.PhotoBrowserAct";

    public static void openPhotoBrowser(Context context, ArrayList<HPhoto> images, int index) {
        Intent intent = new Intent();
        // If no activity with that name is declared, startActivity throws
        // ActivityNotFoundException.
        intent.setClassName(context, PHOTO_BROWSER);
        intent.putExtra("images", images);
        intent.putExtra("INDEX", index);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
