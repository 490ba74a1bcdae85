// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ServerLink;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins and leaves the signalling channels the server opened; the answer carries the server's
 * code (200: done).
 */
public class SignallingService {

    public InvocationFuture<ChannelFullInfo> join(String channelId, long selfUid, String customInfo, boolean offlineEnabled) {
        InvocationFuture<ChannelFullInfo> future = new InvocationFuture<>();
        ServerLink.request("/nim/signal/join", query(channelId, customInfo), (code, data) ->
                future.complete(code == 0 ? 200 : code, new ChannelFullInfo(new ChannelBaseInfo(channelId))));
        return future;
    }

    public InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo) {
        InvocationFuture<Void> future = new InvocationFuture<>();
        ServerLink.request("/nim/signal/leave", query(channelId, customInfo), (code, data) ->
                future.complete(code == 0 ? 200 : code, null));
        return future;
    }

    private static Map<String, Object> query(String channelId, String customInfo) {
        Map<String, Object> q = new HashMap<>();
        q.put("channelId", channelId);
        q.put("customInfo", customInfo);
        return q;
    }
}
