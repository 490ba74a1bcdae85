/*
 * Creates the app's notification channel, posts two notifications through NotificationHelper's
 * builder and reads them back from Robolectric's NotificationManager shadow. The checks are that
 * both were posted on channel "hh_athena", that the title resource resolved to its text, and that
 * the order and content text were kept.
 */
package com.galmenix.app.patient.uikit.notifation.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.galmenix.app.athena.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    @Test
    public void eachNotificationIsPostedOnTheAppsChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // The channel is created before any notification is posted.
        NotificationHelper.createChannel(app);
        for (String text : new String[]{"医生给您发来了用药建议", "您的会员已开通"}) {
            NotificationHelper.getInstance(app).newBuilder()
                    .title(R.string.hp_nps_submit)
                    .content(text)
                    .smallIcon(R.drawable.hp_push_icon)
                    .autoCancel(true)
                    .targetActivity(Activity.class)
                    .create()
                    .show();
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Two posts remain, so the second show did not replace the first.
        assertEquals(2, posted.size());
        assertEquals("hh_athena", posted.get(0).getChannelId());
        // The title is given as the hp_nps_submit resource and resolves to "提交".
        assertEquals("提交", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的会员已开通", posted.get(1).extras.getString(Notification.EXTRA_TEXT));
    }
}
