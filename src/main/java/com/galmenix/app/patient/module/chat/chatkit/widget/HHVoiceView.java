/*
 * A reusable chat bubble that shows a voice message's duration, a loading or error state, and a
 * speaker icon that animates while that message plays. bindVoice stores the source and syncs the
 * icon with the shared HHAudioPlayer. It takes the duration from AudioCache, or from the given
 * text when the file is local, and shows loading otherwise. A tap stops the message if it is
 * playing, plays the cached file if present, or else shows loading; no code here fetches the file.
 * Tapping the info area shows loading and calls errorClickListener.
 */
package com.galmenix.app.patient.module.chat.chatkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.AppStyleables;
import com.galmenix.app.patient.module.chat.chatkit.audio.AudioCache;
import com.galmenix.app.patient.module.chat.chatkit.audio.HHAudioPlayer;

/**
 * 播放音频UI
 * 复用
 */

public class HHVoiceView extends FrameLayout {
    /**
     * 0 picks the receive layout and left-facing icons; any other value picks the send ones.
     */
    private int mode = 0;
    private String voicePath;
    ImageView iconView;
    TextView timeView;
    ProgressBar progressBar;
    ImageView errorView;

    /**
     * Called by retry after the spinner shows. When it is null, tapping the info area does
     * nothing.
     */
    public OnErrorClick errorClickListener;
    private Context context;


    public HHVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Index 0 of the styled attributes holds the mode and defaults to 0 (receive).
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.HHVoiceStyleable.hh_voice);
        mode = ta.getInt(0, 0);
        ta.recycle();

        // Must run after mode is read, because the inflated layout depends on it.
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, getRes(), this);
        iconView = findViewById(R.id.h_chat_voice_icon);
        timeView = findViewById(R.id.h_voice_time);
        progressBar = (ProgressBar) findViewById(R.id.loading_voice);
        errorView = findViewById(R.id.error);
        findViewById(R.id.voice_layout).setOnClickListener(v->onVoiceLayoutClick(v));
        findViewById(R.id.info_layout).setOnClickListener(v->onInfoLayoutClick(v));
    }

    private void onVoiceLayoutClick(View view) {
        playOrDownload();
    }

    private void onInfoLayoutClick(View v) {
        retry();
    }

    public void setVoiceBg(int res) {
        findViewById(R.id.voice_layout).setBackgroundResource(res);
    }

    private int getRes() {
        return  mode == 0 ? R.layout.hh_voice_view_receive
                : R.layout.hh_voice_view_send;
    }

    private int getAnimIconRes() {
        return mode == 0 ? R.drawable.hh_im_stream_voice_left_ani
                : R.drawable.hh_im_stream_voice_right_ani;
    }

    private int getVoiceIconRes() {
        return mode == 0 ? R.drawable.hh_voice_spearker_left3
                : R.drawable.hh_voice_spearker_right3;
    }

    public void retry() {
        if(null != errorClickListener) {
            showLoading();
            errorClickListener.onClick();
        }
    }

    /**
     * Each bind clears the spinner, the error icon and the text, so a recycled view shows no stale
     * state. The duration is looked up by the original path, while the play state uses the cache
     * path. Example: an uncached, undownloaded URL ends with the spinner showing.
     */
    public void bindVoice(String path, String text) {
        this.voicePath = path;
        updatePlayState();
        String range = AudioCache.get(path);
        resetViews();
        // A cached duration is shown even if the file has since gone missing.
        if(range != null) {
            timeView.setText(range);
        } else {
            if(AudioCache.isDownloaded(path, context)) {
                showDuration(text);
            } else {
                showDownloading(path);
            }
        }
    }

    private void resetViews() {
        progressBar.setVisibility(GONE);
        errorView.setVisibility(GONE);
        timeView.setText("");
    }

    private void updatePlayState() {
        // The player tracks the local cache path, not the bound URL, so the URL is mapped first.
        String playing = AudioCache.getCachePath(voicePath, context);
        if(HHAudioPlayer.getInstance(context).isPlayingPath(playing)) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * Empty text shows the error icon instead, and nothing is cached.
     */
    private void showDuration(String text) {
        if (!TextUtils.isEmpty(text)) {
            timeView.setText(text);
            AudioCache.put(voicePath, text);
        } else {
            errorView.setVisibility(VISIBLE);
        }
        progressBar.setVisibility(GONE);
    }

    private void playOrDownload() {
        if (AudioCache.isDownloaded(voicePath, context)) {
            playVoice();
        } else {
            showDownloading(voicePath);
        }
    }

    /**
     * Relies on the animated resource inflating to an AnimationDrawable for the cast.
     */
    private void startAnimation() {
        iconView.setImageResource(getAnimIconRes());
        AnimationDrawable drawable = (AnimationDrawable) iconView.getDrawable();
        drawable.start();
    }

    /**
     * Restores the static speaker icon whether or not an animation is running.
     */
    private void stopAnimation() {
        if(isAnimating()) {
            AnimationDrawable drawable = (AnimationDrawable) iconView.getDrawable();
            drawable.stop();
        }
        iconView.setImageResource(getVoiceIconRes());
    }

    private void playVoice() {
        String path = AudioCache.getCachePath(voicePath, context);

        // A second tap on the playing message stops it, and the listener's cancel then resets the
        // icon.
        if(HHAudioPlayer.getInstance(context).isPlayingPath(path)) {
            HHAudioPlayer.getInstance(context).stop();
        } else {
            // Starting this clip makes the player cancel the previous bubble's listener, which
            // stops that bubble's animation.
            boolean result = HHAudioPlayer.getInstance(context).play(path, new HHAudioPlayer.HHAudioListener() {
                @Override
                public void progress(int time, int progress) {
                }

                @Override
                public void finish() {
                    stopAnimation();
                }

                @Override
                public void cancel() {
                    stopAnimation();
                }
            });
            // The icon animates only if prepare and start succeeded.
            if(result) startAnimation();
        }
    }

    /**
     * True whenever the current icon is an animation, running or not.
     */
    private boolean isAnimating() {
        return (iconView.getDrawable() instanceof AnimationDrawable);
    }

    private void showLoading() {
        progressBar.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    /**
     * Only shows the spinner; the path is not used.
     */
    private void showDownloading(String path) {
        showLoading();
    }

    public interface OnErrorClick {
        void onClick();
    }
}
