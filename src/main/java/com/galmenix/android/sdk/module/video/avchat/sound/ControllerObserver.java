package com.galmenix.android.sdk.module.video.avchat.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the host app to end the current call (e.g. on logout), sent to the call screen.
 */
public class ControllerObserver {
    private static final ControllerObserver instance = new ControllerObserver();
    private final List<OnControllerEvent> listeners = new ArrayList<>();

    public static ControllerObserver getInstance() {
        return instance;
    }

    public void register(OnControllerEvent listener) {
        listeners.add(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public void send(String event) {
        for (OnControllerEvent l : new ArrayList<>(listeners)) l.onEvent(event);
    }

    public interface OnControllerEvent {
        void onEvent(String event);
    }
}
