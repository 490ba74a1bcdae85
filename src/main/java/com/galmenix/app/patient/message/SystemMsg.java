/*
 * Turns custom notifications whose JSON content has the command "push" into a system notification
 * and a badge update. Notifications are dropped when the content is null or empty, when push is
 * disabled, or when the content fails to parse. Push starts disabled, so setPushEnabled(true) must
 * be called before any notification is shown.
 */
package com.galmenix.app.patient.message;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galmenix.android.uikit.ContextHolder;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.BadgeUtils;
import com.galmenix.app.patient.module.home.HomeAct;
import com.galmenix.app.patient.uikit.notifation.core.NotificationHelper;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

class SystemMsg {
    private boolean pushEnabled = false;

    void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    void handleNotification(CustomNotification notification) {
        if (notification == null || TextUtils.isEmpty(notification.getContent())) return;
        Context context = ContextHolder.getContext();
        if (context != null) {
            // The context check runs before the push flag, so a missing context is logged even
            // while push is disabled.
            if (!pushEnabled) return;
            SystemMessageObject object = parseMessage(notification.getContent());
            if (object != null && object.isPush()) {
                NotificationHelper.getInstance(context).newBuilder()
                        .title(com.qmuiteam.qmui.R.string.app_name)
                        .content(object.getTips())
                        .smallIcon(R.drawable.hp_push_icon)
                        .largeIcon(R.mipmap.ic_launcher)
                        .autoCancel(true)
                        .targetActivity(HomeAct.class)
                        .priority(-1)
                        .create()
                        .show();
                // The badge is set to the observer's unread count plus one, which counts the
                // notification just shown.
                BadgeUtils.setBadge(context, MessageObserver.getInstance().computeUnreadCount() + 1);
            }
        } else {
            Logger.d("PugNotification context == null ");
        }
    }

    /**
     * Any Gson failure is logged and returns null, and the caller then skips the notification.
     */
    private SystemMessageObject parseMessage(final String content) {
        try {
            return new Gson().fromJson(content, SystemMessageObject.class);
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        return null;
    }

    // Parsed from the notification's JSON content
    private class SystemMessageObject implements Serializable {
        /**
         * Compared exactly and case-sensitively with "push"; a missing command gives false.
         */
        String command;
        String tips;

        boolean isPush(){
            return TextUtils.equals(command, "push");
        }

        /**
         * A null or empty tips value becomes "" so the notification content is never null.
         */
        String getTips() {
            if (TextUtils.isEmpty(tips)) return "";
            return tips;
        }
    }
}
