/*
 * Callback types through which NetRequest hands back data or an SDK VolleyError.
 */
package com.galmenix.android.sdk.core.net.volley;

public class Response {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
