/*
 * Wraps the IM SDK's signalling service. observe(true) registers one static observer for online
 * notifications. That observer sends invite and control events to RTSEventDispatcher and closes
 * RTS on any other event type. joinChannel and leaveChannel forward channel membership to the SDK.
 */
package com.galmenix.android.sdk.module.signalling;

import com.galmenix.android.sdk.module.rts.RTSEventDispatcher;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

/**
 * The whiteboard's signalling channel: joins and leaves it, and hands its events to the RTS
 * dispatcher while observed.
 */
public class SignallingService {
    /**
     * This is held in one static field, so observe(true) and observe(false) pass the very same
     * observer object.
     */
    private static final Observer<ChannelCommonEvent> observer = SignallingService::onEvent;

    public static void observe(boolean register) {
        NIMClient.getService(SignallingServiceObserver.class).observeOnlineNotification(observer, register);
    }

    private static void onEvent(ChannelCommonEvent event) {
        switch (event.getEventType()) {
            case INVITE:
                RTSEventDispatcher.onRtsInvite(event);
                break;
            case CONTROL:
                RTSEventDispatcher.onRtsControl(event);
                break;
            // Every event type other than INVITE and CONTROL, whatever it is, closes the current
            // RTS session.
            default:
                RTSEventDispatcher.closeRts();
                break;
        }
    }

    public static void joinChannel(String channelId, String customInfo, RequestCallback callback) {
        // The join result reaches the caller only through the given callback; this method itself
        // returns nothing.
        NIMClient.getService(com.netease.nimlib.sdk.avsignalling.SignallingService.class)
                .join(channelId, 0, customInfo, false).setCallback(callback);
    }

    /**
     * Leaving takes no callback, so the caller never hears whether the leave succeeded.
     */
    public static void leaveChannel(String channelId, String customInfo) {
        NIMClient.getService(com.netease.nimlib.sdk.avsignalling.SignallingService.class)
                .leave(channelId, false, customInfo);
    }
}
