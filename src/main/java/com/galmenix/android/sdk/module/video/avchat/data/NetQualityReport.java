package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.model.HHEmptyModel;
import com.galmenix.android.sdk.module.call.CallConfig;
import com.galmenix.android.sdk.core.open.HHNetFetch;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;

/**
 * Reports the user's network to the server: the connection type, and the quality when it turns
 * poor (quality 3 and worse); repeated reports of the same value are not sent again.
 */
public class NetQualityReport {
    private final Context context;
    private int lastQuality = -1;

    public NetQualityReport(Context context) {
        this.context = context;
    }

    public void netType(String orderId, int type) {
        send(orderId, "netType", type, null);
    }

    public void report(String orderId, int quality, AVChatNetworkStats stats) {
        if (quality == lastQuality) return;
        lastQuality = quality;
        if (quality < 3) return;
        send(orderId, "quality", quality, stats == null ? null : stats.rtt);
    }

    private void send(String orderId, String kind, int value, Integer rtt) {
        HHNetFetch.request(context, new CallConfig("/call/log", HHEmptyModel.class, null,
                CallConfig.map("orderId", orderId, "event", kind + ":" + value, "rtt", rtt)), null, null);
    }
}
