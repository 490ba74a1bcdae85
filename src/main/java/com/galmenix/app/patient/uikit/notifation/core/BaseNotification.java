/*
 * Wraps a NotificationCompat.Builder with a notification id and an optional tag, and posts the
 * built Notification through NotificationManagerCompat. build() must run before showNotification,
 * because the notify methods post the notification field, which is null until then. Posting reads
 * NotificationHelper.instance.context, so NotificationHelper.getInstance must already have been
 * called.
 */
package com.galmenix.app.patient.uikit.notifation.core;

import android.app.Notification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public abstract class BaseNotification {
    private static final String TAG = BaseNotification.class.getSimpleName();

    protected int notificationId;
    protected String tag;
    protected NotificationCompat.Builder builder;
    protected Notification notification;

    public BaseNotification(@NonNull NotificationCompat.Builder builder, int notificationId, @Nullable String tag) {
        this.builder = builder;
        this.notificationId = notificationId;
        this.tag = tag;

    }

    /**
     * - Builds the notification from the builder.
     */
    public void build() {
        notification = builder.build();
    }

    /**
     * - Shows the notification - by Tag and Id or only Id.
     * If Tag exist.
     *
     * @return The notification.
     */
    protected Notification showNotification() {
        // A null tag posts by id alone. With a tag, the tag and id pair identifies the
        // notification, so the same id under different tags shows separate notifications.
        if (tag != null) {
            // notify(tag, id, notification)
            return notifyByTag(tag, notificationId);
        } else {
            // notify(id, notification)
            return notifyById(notificationId);
        }
    }


    protected Notification notifyById(int id) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(NotificationHelper.instance.context);
        notificationManager.notify(id, notification);
        return notification;
    }

    protected Notification notifyByTag(@NonNull String tag, int id) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(NotificationHelper.instance.context);
        notificationManager.notify(tag, id, notification);
        return notification;
    }
}
