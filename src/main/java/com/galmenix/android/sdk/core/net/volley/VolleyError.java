/*
 * Exception that can carry an HTTP NetworkResponse plus two extra fields, an int code and a
 * network time in milliseconds. Only the (String, int) constructor sets the code, and the time is
 * set through a package-private setter, so both read 0 otherwise.
 */
package com.galmenix.android.sdk.core.net.volley;

public class VolleyError extends Exception {
    /**
     * 扩展字段
     */
    private int code;
    private long networkTimeMs;

    public int getCode() {
        return code;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    /**
     * Final and assigned by every constructor; it is non-null only when the error was built from a
     * NetworkResponse.
     */
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, int code) {
        super(exceptionMessage);
        networkResponse = null;
        this.code = code;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
