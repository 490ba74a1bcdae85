/*
 * Counts call seconds on the main thread: start posts tick a second ahead, and each tick raises
 * the count, notifies the listener and reposts itself while running. stop drops the pending tick
 * but keeps the count, so a restart continues from it.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts the seconds of a call from start, telling onTimer every second and onHeart every 30 s.
 */
public class HHAvChatTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnTimer listener;
    private long seconds;
    private boolean running;
    private final Runnable tick = this::tick;

    public HHAvChatTimer(OnTimer listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) return;
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void tick() {
        seconds++;
        listener.onTimer(seconds);
        // Seconds 30, 60, 90 and so on also trigger a heartbeat.
        if (seconds % 30 == 0) listener.onHeart();
        if (running) handler.postDelayed(tick, 1000);
    }

    public interface OnTimer {
        void onHeart();

        void onTimer(long time);
    }
}
