/*
 * Wraps an SDKNetConfig and its success and error listeners in a NetRequest and adds it to the
 * shared request queue for the context.
 */
package com.galmenix.android.sdk.core.open;

import android.content.Context;

import com.galmenix.android.sdk.core.net.NetRequest;
import com.galmenix.android.sdk.core.net.RequestQueues;
import com.galmenix.android.sdk.core.net.volley.Response;

public class HHNetFetch {
    public static <T> void request(Context context, SDKNetConfig config, Response.Listener<T> success,
                                   Response.ErrorListener error){
        // A null config is dropped silently, and neither listener is called.
        if(config == null) return;
        NetRequest request = new NetRequest(config, success, error);
        RequestQueues.getInstance(context).add(request);
    }
}
