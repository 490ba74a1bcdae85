/*
 * Singleton that turns signalling channel events into calls on one registered OnRtsListener. The
 * static entry points parse the event's custom info JSON with Gson and pass the result on. When no
 * listener is registered, the event is parsed and then dropped. Parse errors are logged, never
 * thrown.
 */
package com.galmenix.android.sdk.module.rts;

import com.google.gson.Gson;
import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.entity.RTSCustomInfo;
import com.galmenix.android.sdk.module.rts.listener.OnRtsListener;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.orhanobut.logger.Logger;

/**
 * 分发rts事件
 */
public class RTSEventDispatcher {
    private OnRtsListener listener;
    private RTSEventDispatcher() {}
    private static RTSEventDispatcher instance;

    public static RTSEventDispatcher getInstance() {
        synchronized (RTSEventDispatcher.class) {
            if (instance == null) {
                instance = new RTSEventDispatcher();
            }
            return instance;
        }
    }

    private void notifyClose() {
        if(listener != null) listener.onClose();
    }

    /**
     * Registering replaces any previous listener. Unregistering clears it whatever listener is
     * passed.
     */
    public void setListener(OnRtsListener listener, boolean register) {
        if(register) {
            this.listener = listener;
            return;
        }

        this.listener = null;
    }

    private void notifyInvite(RTSCustomInfo info) {
        if(listener != null) listener.onInvite(info);
    }

    private void notifyControl(Command command) {
        if(listener != null) listener.onControl(command);
    }

    public static void onRtsInvite(ChannelCommonEvent info) {
        Logger.e("RTS : get new rts invite");
        try {
            RTSCustomInfo customInfo = new Gson().fromJson(info.getCustomInfo(), RTSCustomInfo.class);
            // Gson returns null for null JSON input, so such an invite is dropped.
            if(customInfo == null) return;
            // The channel id comes from the event's channel info and overwrites any value parsed
            // from the JSON; onHangup later leaves this channel.
            customInfo.channelId = info.getChannelBaseInfo().getChannelId();
            getInstance().notifyInvite(customInfo);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Makes the registered listener close its session, as if its own close had been triggered.
     */
    public static void closeRts() {
        getInstance().notifyClose();
    }

    /**
     * Returns true only when the JSON parsed to a non-null Command and was passed on, even if no
     * listener was registered to receive it.
     */
    public static boolean onRtsControl(ChannelCommonEvent ev) {
        try {
            Logger.e("RTS: get control");
            Command control = new Gson().fromJson(ev.getCustomInfo(), Command.class);
            if (control == null) return false;
            getInstance().notifyControl(control);
            return true;
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return false;
    }
}
