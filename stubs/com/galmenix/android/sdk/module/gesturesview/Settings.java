// Stand-in for the gesture image views (an outside library kept under the SDK's package), which no registry here serves.
package com.galmenix.android.sdk.module.gesturesview;

/**
 * Zoom limits and whether gestures are on.
 */
public class Settings {
    private float maxZoom = 2f;
    private float doubleTapZoom = -1f;
    private boolean gesturesEnabled = true;

    public Settings setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public Settings setDoubleTapZoom(float doubleTapZoom) {
        this.doubleTapZoom = doubleTapZoom;
        return this;
    }

    public float getDoubleTapZoom() {
        return doubleTapZoom;
    }

    public Settings enableGestures() {
        gesturesEnabled = true;
        return this;
    }

    public Settings disableGestures() {
        gesturesEnabled = false;
        return this;
    }

    public boolean isGesturesEnabled() {
        return gesturesEnabled;
    }
}
