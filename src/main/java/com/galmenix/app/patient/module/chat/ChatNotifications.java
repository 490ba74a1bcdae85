/*
 * Turns on NIM SDK notifications and registers the custom-notification observer, but only when the
 * call comes from the app's main process, so other processes skip both steps.
 */
package com.galmenix.app.patient.module.chat;

import android.content.Context;

import com.galmenix.app.patient.message.MessageObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.util.NIMUtil;

/**
 * 主进程中开启通知并注册消息监听
 */
public class ChatNotifications {

    public static void setupNotifications(Context context) {
        if (NIMUtil.isMainProcess(context)) {
            // notifications
            NIMClient.toggleNotification(true);
            // 注册消息观察者
            MessageObserver.getInstance().observeCustomNotifications();
        }
    }
}
