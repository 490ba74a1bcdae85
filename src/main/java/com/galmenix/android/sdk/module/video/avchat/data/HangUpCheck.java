/*
 * Ends a call on the server. HangUpBuilder collects the order id, channel id, reason, cancel type
 * and chat time into a map, and builder() wraps that map with the context. interrupt or cancel
 * then posts the same map to /call/hangUp or /call/cancel. The parsed CallResult goes to the
 * success listener and any failure to the error listener.
 */
package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.core.net.volley.Response;
import com.galmenix.android.sdk.core.open.HHNetFetch;
import com.galmenix.android.sdk.module.call.CallConfig;

import java.util.HashMap;

/**
 * Ends a call on the server: interrupt after a call that took place (answers the comment
 * question), cancel before it started.
 */
public class HangUpCheck {
    private final Context context;
    /**
     * This is the builder's own map, not a copy, so setter calls made on the builder after
     * builder() still change the built HangUpCheck.
     */
    private final HashMap<String, Object> body;

    private HangUpCheck(Context context, HashMap<String, Object> body) {
        this.context = context;
        this.body = body;
    }

    /**
     * interrupt and cancel differ only in the path; both take the check as an argument instead of
     * being instance methods.
     */
    public static void interrupt(HangUpCheck check, Response.Listener<CallResult> success, Response.ErrorListener error) {
        HHNetFetch.request(check.context, new CallConfig("/call/hangUp", CallResult.class, null, check.body), success, error);
    }

    public static void cancel(HangUpCheck check, Response.Listener<CallResult> success, Response.ErrorListener error) {
        HHNetFetch.request(check.context, new CallConfig("/call/cancel", CallResult.class, null, check.body), success, error);
    }

    public static class HangUpBuilder {
        private final Context context;
        private final HashMap<String, Object> body = new HashMap<>();

        public HangUpBuilder(Context context) {
            this.context = context;
        }

        public HangUpBuilder setOrderId(String orderId) {
            return put("orderId", orderId);
        }

        public HangUpBuilder setCancelType(String type) {
            return put("cancelType", type);
        }

        public HangUpBuilder setReason(String reason) {
            return put("reason", reason);
        }

        public HangUpBuilder setChannelId(String channelId) {
            return put("channelId", channelId);
        }

        public HangUpBuilder setChatTime(long seconds) {
            return put("chatTime", seconds);
        }

        private HangUpBuilder put(String key, Object value) {
            // Null values are skipped, so a null order id or reason leaves its key out of the
            // body. setChatTime boxes a long, which is never null, so a chat time of 0 is still
            // sent as 0.
            if (value != null) body.put(key, value);
            return this;
        }

        /**
         * Can be called more than once, and every HangUpCheck it returns shares this builder's
         * map.
         */
        public HangUpCheck builder() {
            return new HangUpCheck(context, body);
        }
    }
}
