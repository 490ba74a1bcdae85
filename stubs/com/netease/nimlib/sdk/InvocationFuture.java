// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk;

/**
 * The result of a service call, handed to the callback on the main thread once it is known.
 */
public class InvocationFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private T result;
    private int code;

    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) report();
    }

    /** Completes the call: code 200 is success. */
    public void complete(int code, T result) {
        this.code = code;
        this.result = result;
        done = true;
        if (callback != null) report();
    }

    private void report() {
        if (code == 200) callback.onSuccess(result);
        else callback.onFailed(code);
    }
}
