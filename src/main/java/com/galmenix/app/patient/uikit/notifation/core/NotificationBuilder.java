/*
 * The setters fill one NotificationCompat.Builder on the "hh_athena" channel; create adds the tap
 * action and show hands the builder and a fresh id to DefaultNotification. targetActivity must be
 * set before create, and create called before show, or the notification has no tap action.
 */
package com.galmenix.app.patient.uikit.notifation.core;

import androidx.core.app.NotificationCompat;

import com.galmenix.app.patient.uikit.notifation.intent.ActivityPendingIntent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects what a notification shows, then posts it on the app's channel through
 * DefaultNotification. Each notification gets its own id, so none replaces another.
 */
public class NotificationBuilder {
    /**
     * Shared by all builders: ids run 1, 2, 3 and getAndIncrement keeps them distinct across
     * threads.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Made with the builder, so NotificationHelper.instance needs its context before any
     * NotificationBuilder is created.
     */
    private final NotificationCompat.Builder builder =
            new NotificationCompat.Builder(NotificationHelper.instance.context, "hh_athena");
    private Class<?> targetActivity;

    public NotificationBuilder title(int titleRes) {
        builder.setContentTitle(NotificationHelper.instance.context.getString(titleRes));
        return this;
    }

    public NotificationBuilder content(String content) {
        builder.setContentText(content);
        return this;
    }

    public NotificationBuilder smallIcon(int iconRes) {
        builder.setSmallIcon(iconRes);
        return this;
    }

    public NotificationBuilder largeIcon(int iconRes) {
        // The resource is decoded into a bitmap right away.
        builder.setLargeIcon(android.graphics.BitmapFactory.decodeResource(
                NotificationHelper.instance.context.getResources(), iconRes));
        return this;
    }

    public NotificationBuilder autoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public NotificationBuilder targetActivity(Class<?> activity) {
        targetActivity = activity;
        return this;
    }

    public NotificationBuilder priority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    /**
     * Sets the tap action when a target activity was given.
     */
    public NotificationBuilder create() {
        if (targetActivity != null) {
            builder.setContentIntent(new ActivityPendingIntent(targetActivity, null, 0).onSettingPendingIntent());
        }
        return this;
    }

    public void show() {
        // Each call takes a new id, even on the same builder.
        new DefaultNotification(builder, nextId.getAndIncrement(), null).build();
    }
}
