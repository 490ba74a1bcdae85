// Stand-in for the gesture image views (an outside library kept under the SDK's package), which no registry here serves.
package com.galmenix.android.sdk.module.gesturesview.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * The view's enter/exit position: 1 once the image is shown in full. The stand-in has no
 * animation, so a listener hears the current position at once and each later change.
 */
public class ViewPositionAnimator {
    public interface PositionUpdateListener {
        void onPositionUpdate(float position, boolean isLeaving);
    }

    private final List<PositionUpdateListener> listeners = new ArrayList<>();
    private float position;

    public void addPositionUpdateListener(PositionUpdateListener listener) {
        listeners.add(listener);
        listener.onPositionUpdate(position, false);
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position, boolean isLeaving) {
        this.position = position;
        for (PositionUpdateListener l : new ArrayList<>(listeners)) l.onPositionUpdate(position, isLeaving);
    }
}
