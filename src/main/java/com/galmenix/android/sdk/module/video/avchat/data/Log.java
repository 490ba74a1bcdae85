/*
 * Posts call events to /call/log with both listeners null, so neither success nor failure reaches
 * the caller. LogStatus turns event names into negative failure codes.
 */
package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.core.open.HHNetFetch;
import com.galmenix.android.sdk.module.call.CallConfig;
import com.galmenix.android.sdk.model.HHEmptyModel;

/**
 * Call events sent to the server with the order they belong to; the answer is not waited for.
 */
public class Log {

    public static void sendLog(Context context, String orderId, String event, String channelId) {
        // Passes 0 as doctorId, which the other overload turns into null.
        sendLog(context, orderId, event, 0, channelId);
    }

    public static void sendLog(Context context, String orderId, String event, long doctorId, String channelId) {
        // A doctorId of 0 or below is replaced by null, e.g. the 0 from the short overload, while
        // 42 is sent as 42.
        HHNetFetch.request(context, new CallConfig("/call/log", HHEmptyModel.class, null,
                CallConfig.map("orderId", orderId, "event", event,
                        "doctorId", doctorId > 0 ? doctorId : null, "channelId", channelId)), null, null);
    }

    /**
     * Failure codes of the events the incoming screen reports.
     */
    public static class LogStatus {
        public static int getErrorCode(String event) {
            // Null and any unknown name, e.g. "hang_up", give -1. No event name maps to -3.
            if (event == null) return -1;
            switch (event) {
                case "call_exception":
                    return -2;
                case "auth_exception":
                    return -4;
                case "bad_network":
                    return -5;
                case "camera_open_error":
                    return -6;
                default:
                    return -1;
            }
        }
    }
}
