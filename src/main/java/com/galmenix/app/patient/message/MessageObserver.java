package com.galmenix.app.patient.message;

import android.content.Context;

import com.galmenix.android.uikit.ContextHolder;
import com.galmenix.app.patient.application.BadgeUtils;
import com.galmenix.app.patient.module.card.data.CardMessageManager;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * Hands the custom notifications that the IM SDK delivers to SystemMsg, which shows the push
 * commands among them as local notifications.
 */
public class MessageObserver {
    private static final MessageObserver INSTANCE = new MessageObserver();
    private final SystemMsg systemMsg = new SystemMsg();
    private final Observer<CustomNotification> observer = systemMsg::handleNotification;

    public static MessageObserver getInstance() {
        return INSTANCE;
    }

    public void observeCustomNotifications() {
        systemMsg.setPushEnabled(true);
        NIMSDK.getMsgServiceObserve().observeCustomNotification(observer, true);
    }

    /**
     * Called when the app ends: takes the observer off the custom notifications again.
     */
    public void subscribe() {
        systemMsg.setPushEnabled(false);
        NIMSDK.getMsgServiceObserve().observeCustomNotification(observer, false);
    }

    /**
     * The app came to the front: the card messages so far count as read and the badge goes.
     */
    public void clearUnread() {
        Context context = ContextHolder.getContext();
        if (context == null) return;
        MessageUnreadStore.Companion.enableRecord(context);
        BadgeUtils.setBadge(context, 0);
    }

    /**
     * The card messages the user has not read yet, 0 without a user's loader.
     */
    public int computeUnreadCount() {
        MarsMessageLoader loader = CardMessageManager.INSTANCE.getLoader();
        Context context = ContextHolder.getContext();
        if (loader == null || context == null) return 0;
        return loader.unreadMessages(context).size();
    }
}
