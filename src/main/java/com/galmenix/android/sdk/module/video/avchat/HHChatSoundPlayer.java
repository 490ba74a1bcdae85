package com.galmenix.android.sdk.module.video.avchat;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * The ring while a call waits for the doctor (a ring-back tone every 3 s) and the hang-up tone.
 */
public class HHChatSoundPlayer {
    private static HHChatSoundPlayer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ring = this::ringOnce;
    private ToneGenerator tone;

    public static synchronized HHChatSoundPlayer instance(Context context) {
        if (instance == null) instance = new HHChatSoundPlayer();
        return instance;
    }

    public void playRing() {
        stop();
        ringOnce();
    }

    private void ringOnce() {
        play(ToneGenerator.TONE_SUP_RINGTONE, 1500);
        handler.postDelayed(ring, 3000);
    }

    public void playHangUp() {
        play(ToneGenerator.TONE_PROP_BEEP2, 400);
    }

    public void stop() {
        handler.removeCallbacks(ring);
        if (tone != null) tone.stopTone();
    }

    private void play(int type, int ms) {
        try {
            if (tone == null) tone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
            tone.startTone(type, ms);
        } catch (Throwable e) {
            // no audio device: the call goes on silently
        }
    }
}
