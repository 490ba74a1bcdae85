/*
 * Holds the application Context that the notification classes read through the static instance
 * field, and manages the app's notification channel and cancellation. getInstance creates the
 * shared instance once, through the private Builder, from the application context of the Context
 * it is given. Later calls return that instance and ignore their argument. createChannel and
 * cancelAll are static and take their own Context.
 */
package com.galmenix.app.patient.uikit.notifation.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;

public class NotificationHelper {
    private static final String TAG = NotificationHelper.class.getSimpleName();

    public final Context context;

    public static NotificationHelper instance = null;

    public NotificationHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * - Is giving the Singleton instance of NotificationHelper by application Context.
     *
     * @param applicationContext The Application Context.
     * @return The singleton.
     */
    public static NotificationHelper getInstance(@NonNull Context applicationContext) {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops a thread that waited for the lock from replacing an instance that another
        // thread just made.
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new Builder(applicationContext).create();
                }
            }
        }
        return instance;
    }


    /**
     * - Initiates the corresponding Builder.
     *
     * @return The corresponding Builder.
     */
    public NotificationBuilder newBuilder() {
        return new NotificationBuilder();
    }

    /**
     * - Creates the notification channel.
     *
     * @param context - The Context.
     */
    public static void createChannel(Context context) {
        // Android 8 以上支持系统消息推送
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26 (Android 8.0), so on older versions this does
            // nothing. A notification is posted into this channel only when it names the channel
            // id "hh_athena".
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(
                    "hh_athena",
                    "育儿园推送",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);//指示灯颜色
            channel.setShowBadge(true);//是否显示Application Badge
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * - Cancel All notifications from the library.
     *
     * @param context - The Context.
     */
    public static void cancelAll(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // NotificationManager.cancelAll removes every notification this app has posted, not
            // only those made through these classes. Any exception is printed and swallowed.
            if (manager != null) manager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static class Builder {
        private final Context appContext;

        public Builder(@NonNull Context context) {
            // Null is rejected despite the annotation. Only the application context is kept, so
            // the shared instance never holds an Activity that was passed in.
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            //Gives the Application Context.
            appContext = context.getApplicationContext();
        }

        public NotificationHelper create() {
            return new NotificationHelper(appContext);
        }
    }

}
