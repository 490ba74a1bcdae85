/*
 * Broadcast receiver that, on each connectivity change, sends a Mars connect task for the cached
 * user. A single shared instance, created lazily by the holder class, is used by both register and
 * unregister, so the object removed is the one that was added. Registration must come first,
 * because Android throws IllegalArgumentException when unregistering a receiver that is not
 * registered.
 */
package com.galmenix.app.patient.common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hh.plugins.mars.wrapper.remote.MarsRemoteWrapper;
import com.galmenix.app.patient.message.MarsConnectTask;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;
import com.orhanobut.logger.Logger;

public class NetStateChange extends BroadcastReceiver {
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static class Holder {
        private static final NetStateChange instance = new NetStateChange();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the connectivity change action is handled; null intents and other actions are
        // ignored.
        if (null != intent && CONNECTIVITY_CHANGE_ACTION.equals(intent.getAction())) {
            Logger.d("NetStateChange");
            // Any exception while reading the user or sending the task is logged and swallowed, so
            // a failed reconnect does not crash the receiver. When no user is cached, nothing is
            // sent.
            try {
                User user = UserCache.getUser(context);
                if(null != user) {
                    MarsConnectTask connectTask = new MarsConnectTask(user.uuid);
                    MarsRemoteWrapper.send(connectTask);
                }
            }catch (Exception e) {
                Logger.d(e.getMessage());
            }
        }
    }

    /**
     * 将监听器注册到上下文中
     */
    public static void registerNetReceiver(Context context) {
        IntentFilter mFilter = new IntentFilter(CONNECTIVITY_CHANGE_ACTION);
        // 注册广播
        context.registerReceiver(Holder.instance, mFilter);
    }

    /**
     * 注销广播接受者
     */
    public static void unregisterNetReceiver(Context context) {
        context.unregisterReceiver(Holder.instance);
    }
}
