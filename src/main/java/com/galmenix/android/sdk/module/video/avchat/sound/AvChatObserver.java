package com.galmenix.android.sdk.module.video.avchat.sound;

/**
 * The call lock: while a call is being placed or held, no second call starts.
 */
public class AvChatObserver {
    private static final AvChatObserver instance = new AvChatObserver();
    private boolean locked;

    public static AvChatObserver getInstance() {
        return instance;
    }

    public synchronized void lockCall() {
        locked = true;
    }

    public synchronized void unlockCall() {
        locked = false;
    }

    public synchronized boolean isLocked() {
        return locked;
    }
}
