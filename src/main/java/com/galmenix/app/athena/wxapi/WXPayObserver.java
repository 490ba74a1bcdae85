/*
 * Process-wide singleton holding at most one success listener. WXPayEntryActivity fires it when a
 * payment succeeds, and callers register with setListener and remove it with clearListener.
 */
package com.galmenix.app.athena.wxapi;

public class WXPayObserver {
    private static WXPayObserver instance;
    private onResult listener;

    public static WXPayObserver getInstance() {
        synchronized (WXPayObserver.class) {
            if (instance == null) instance = new WXPayObserver();
            return instance;
        }
    }

    private WXPayObserver() {
    }

    public void notifySuccess() {
        // Reads the field once, so the null check and the call use the same listener even if it is
        // cleared in between.
        onResult listener = this.listener;
        if (listener != null) listener.onSuccess();
    }

    public void clearListener() {
        listener = null;
    }

    public void setListener(onResult listener) {
        this.listener = listener;
    }

    public interface onResult {
        void onSuccess();
    }
}
