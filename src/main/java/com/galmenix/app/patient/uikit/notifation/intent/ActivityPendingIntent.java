package com.galmenix.app.patient.uikit.notifation.intent;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenix.app.patient.uikit.notifation.core.NotificationHelper;
import com.galmenix.app.patient.uikit.notifation.interfaces.PendingIntentNotification;

/**
 * Opens activityClass when the notification is tapped. Needs NotificationHelper.getInstance to
 * have run first.
 */
public class ActivityPendingIntent implements PendingIntentNotification {
    // The activity to show.
    private final Class<?> activityClass;
    // The extras of the activity.
    private final Bundle extras;
    // The value of the unique request code.
    private final int requestCode;

    public ActivityPendingIntent(@NonNull Class<?> activityClass, @Nullable Bundle extras, int requestCode) {
        this.activityClass = activityClass;
        this.extras = extras;
        this.requestCode = requestCode;
    }

    /**
     * - Method that returns the Activity PendingIntentNotification.
     * @return The PendingIntentNotification.
     */
    @Override
    public PendingIntent onSettingPendingIntent() {
        Intent intent = new Intent(NotificationHelper.instance.context, activityClass);
        // The action is fixed and extras do not tell PendingIntents apart. So with
        // FLAG_UPDATE_CURRENT, the same class and requestCode share one PendingIntent, whose
        // extras are replaced by the latest.
        intent.setAction("br.com.goncalves.pugnotification.action.click.intent");
        // If the activity is already on top, it is reused and not recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Limit the intent to this app's package.
        intent.setPackage(NotificationHelper.instance.context.getPackageName());
        // Add extras if exists.
        if (extras != null)
            intent.putExtras(extras);
        // set the pending intent.
        return PendingIntent.getActivity(NotificationHelper.instance.context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
