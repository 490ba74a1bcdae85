package com.galmenix.android.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class HHActivityCompat {
    private HHActivityCompat() {
    }

    /**
     * True for a null context and for an Activity (also one wrapped in a ContextWrapper) that is
     * finishing or destroyed. Any other context counts as alive.
     */
    public static boolean isDead(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                break;
            }
            c = base;
        }
        return null;
    }
}
