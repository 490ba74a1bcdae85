/*
 * Posts the order id to /call/accept through HHNetFetch. The parsed CallResult goes to the success
 * listener and any failure to the error listener; nothing is kept in this class.
 */
package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.core.net.volley.Response;
import com.galmenix.android.sdk.core.open.HHNetFetch;
import com.galmenix.android.sdk.module.call.CallConfig;

/**
 * Tells the server that the user took a call the doctor placed.
 */
public class UpdateAVStatus {
    public static void accept(Context context, String orderId, Response.Listener<CallResult> success,
                              Response.ErrorListener error) {
        HHNetFetch.request(context, new CallConfig("/call/accept", CallResult.class, null,
                CallConfig.map("orderId", orderId)), success, error);
    }
}
