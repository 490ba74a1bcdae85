/*
 * Notification that posts itself as soon as it is built, so one build() call both creates it and
 * shows it under its id and tag.
 */
package com.galmenix.app.patient.uikit.notifation.core;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

public class DefaultNotification extends BaseNotification {
    public DefaultNotification(@NonNull NotificationCompat.Builder builder, int mNotificationId, String tag) {
        super(builder, mNotificationId, tag);
    }

    @Override
    public void build() {
        super.build();
        // Show notification.
        super.showNotification();
    }
}
