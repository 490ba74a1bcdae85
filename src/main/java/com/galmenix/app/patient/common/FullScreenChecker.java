package com.galmenix.app.patient.common;

import android.app.Activity;
import android.view.WindowManager;

public class FullScreenChecker {
    /**
     * True when the activity's window hides the status bar.
     */
    public static boolean isFullScreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
