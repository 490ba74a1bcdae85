package com.galmenix.app.patient.uikit.notifation.interfaces;

import android.app.PendingIntent;

/**
 * - Contract for pending intents.
 */
public interface PendingIntentNotification {
    /**
     * - Method that returns the pendingIntent.
     *
     * @return The pendingIntent.
     */
    PendingIntent onSettingPendingIntent();
}
