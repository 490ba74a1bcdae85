// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk.avchat.video;

import android.hardware.Camera;

/**
 * The camera that feeds the call; only its state is kept (no frames are captured).
 */
public class AVChatCameraCapturer {
    private boolean front = true;
    private boolean flash;

    public static boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    /** 0: switched. */
    public int switchCamera() {
        front = !front;
        return 0;
    }

    /** 0: done; 2: the front camera has no flash. */
    public int setFlash(boolean on) {
        if (front) return 2;
        flash = on;
        return 0;
    }
}
