/*
 * Plays one voice clip at a time through a process-wide MediaPlayer on the ring stream, reports
 * progress, and plays a short bundled end sound after a clip ends. play stops any current clip,
 * prepares the new file synchronously and starts a 100 ms timer. While the clip plays, each tick
 * posts a progress report to the handler's thread. On completion, stop runs first, so the listener
 * gets cancel; then the end sound starts and the listener gets finish and is dropped. The
 * end-sound player is prepared once in the constructor and rewound after each play.
 */
package com.galmenix.app.patient.module.chat.chatkit.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.galmenix.app.athena.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放音频
 */
public class HHAudioPlayer {

    /**
     * Callbacks for one play call. progress gets the position in milliseconds and an integer
     * percent.
     */
    public interface HHAudioListener {
        void progress(int time, int progress);

        void finish();

        void cancel();
    }

    private MediaPlayer endPlayer;
    private MediaPlayer voicePlayer;
    private HHAudioListener listener;
    private Timer progressTimer;
    private String playingPath;
    private Handler handler;
    private static HHAudioPlayer instance;

    /**
     * Only the first call's Context is used. The Handler binds to the Looper of the thread that
     * makes that first call, so that thread must have one.
     */
    public static HHAudioPlayer getInstance(Context context) {
        synchronized (HHAudioPlayer.class) {
            if (null == instance) {
                instance = new HHAudioPlayer(context);
            }
            return instance;
        }
    }

    private HHAudioPlayer(Context context) {
        configureAudio(context);
        loadEndSound(context);
        handler = new Handler();
    }

    /**
     * Sets the device-wide audio mode and turns the speakerphone on, once, at construction.
     */
    private void configureAudio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * The old listener is cancelled and cleared before stop, so it hears cancel only once. prepare
     * is synchronous, so a network path blocks the caller. Returns false if the source cannot be
     * set or prepared; no clip plays then, but the new listener stays registered.
     */
    public boolean play(String path, HHAudioListener listener) {
        if (null != this.listener) {
            this.listener.cancel();
            this.listener = null;
        }
        stop();
        playingPath = path;
        this.listener = listener;
        voicePlayer = new MediaPlayer();
        voicePlayer.setAudioStreamType(AudioManager.STREAM_RING);
        try {
            voicePlayer.setDataSource(path);
            voicePlayer.prepare();
            voicePlayer.setOnCompletionListener(mp->onPlayComplete(mp));
            voicePlayer.start();
            startProgressTimer();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            voicePlayer.release();
            voicePlayer = null;
            return false;
        }
    }

    private void onPlayComplete(MediaPlayer mp) {
        stopWithEndSound();
        if (null != listener) {
            listener.finish();
            listener = null;
        }
    }

    /**
     * Can be called when idle, in which case only the timer is cancelled. The listener is told
     * cancel but kept; play or completion clears it.
     */
    public synchronized void stop() {
        cancelTimer();
        if (null != voicePlayer) {
            voicePlayer.stop();
            voicePlayer.release();
            voicePlayer = null;
            if (null != listener) {
                listener.cancel();
            }
        }
    }

    private void stopWithEndSound() {
        stop();
        playEndSound();
    }

    private void playEndSound() {
        if(null != endPlayer) endPlayer.start();
    }

    /**
     * On IOException endPlayer stays null, and playEndSound then does nothing.
     */
    private void loadEndSound(Context context) {
        if(null == endPlayer) {
            endPlayer = new MediaPlayer();
            endPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.playend);
            try {
                endPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                endPlayer.setOnCompletionListener(mp -> resetEndSound(mp));
                afd.close();
                endPlayer.prepare();
            } catch (IOException e) {
                endPlayer = null;
            }
        }
    }

    /**
     * Rewinds after each end sound so that the next start plays from the beginning without
     * preparing again.
     */
    private void resetEndSound(MediaPlayer mp) {
        endPlayer.seekTo(0);
    }

    /**
     * Prepares a throwaway player synchronously just to read the length. The result is in seconds
     * to one decimal with a ″ mark, so 3240 ms gives "3.2″". Any failure gives an empty string.
     */
    public String getDurationText(String url) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        String result = "";
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();

            int duration = mediaPlayer.getDuration();
            result = String.format("%.1f″", duration * 1.0d / 1000d);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return result;
    }

    /**
     * Compares the exact string given to play, so callers must pass the same cache-path form.
     */
    public boolean isPlayingPath(String path) {
        if (null != voicePlayer && TextUtils.equals(path, playingPath)) {
            return voicePlayer.isPlaying();
        } else {
            return false;
        }
    }

    private boolean isVoicePlaying() {
        return null != voicePlayer && voicePlayer.isPlaying();
    }

    private void startProgressTimer() {
        cancelTimer();
        // Runs on a daemon thread and fires at once, then every 100 ms.
        progressTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                onTimerTick();
            }
        };
        progressTimer.schedule(task, 0, 100);
    }

    private void cancelTimer() {
        if (null != progressTimer) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Runs on the timer thread and only hops to the handler's thread. reportProgress checks
     * playback again there, because the clip may stop in between.
     */
    private synchronized void onTimerTick() {
        if (null != listener && isVoicePlaying()) {
            handler.post(()->reportProgress());
        }
    }

    private void reportProgress() {
        if(isVoicePlaying()) {
            int currentPosition = voicePlayer.getCurrentPosition();
            // Integer percent: 1500 ms into a 4000 ms clip reports 37.
            listener.progress(currentPosition, currentPosition * 100 / voicePlayer.getDuration());
        }
    }

}
