/*
 * Sets the launcher icon's unread count through ShortcutBadger. Calls are debounced on a lazily
 * fetched handler, and badging turns itself off for the rest of the process once a write fails.
 */
package com.galmenix.app.patient.application;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.galmenix.app.patient.common.HandlerProvider;
import com.orhanobut.logger.Logger;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 角标工具类
 */

public class BadgeUtils {

    private static Handler handler;
    // 是否支持角标
    private static boolean badgeSupported = Build.VERSION.SDK_INT < 26;

    /**
     * 设置桌面icon未读数量
     */
    public static void setBadge(Context context, int count) {
        try {
            if (!badgeSupported) {
                return;
            }
            if (handler == null) {
                handler = HandlerProvider.getInstance().getHandler("Badger");
            }
            // Drops every pending callback on this handler, so a burst of calls within 200 ms
            // applies only the last count.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> applyBadge(count ,context), 200);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private static void applyBadge(int count, Context context) {
        // Clamps the count to 0..99, so -3 becomes 0 and 150 becomes 99.
        if (count < 0) {
            count = 0;
        } else if (count > 99) {
            count = 99;
        }
        boolean success = ShortcutBadger.applyCount(context, count);
        if (!success) {
            badgeSupported = false;
        }
    }
}
