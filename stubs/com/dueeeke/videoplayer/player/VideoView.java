// Stand-in for the dueeeke video player (DKPlayer 3.x, com.dueeeke.videoplayer), which no registry here serves:
// keeps the URL and moves through the play states (idle, preparing, prepared, playing, paused,
// error) that its controller and listeners read; no video is decoded.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

public class VideoView<P extends AbstractPlayer> extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private PlayerFactory<P> playerFactory;
    private P player;
    private BaseVideoController controller;
    private String url;
    private boolean looping;
    private int screenScaleType;
    private int playState = STATE_IDLE;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only stored here: nothing reads looping or screenScaleType, while the library applies them
     * to the player and render view.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void setPlayerFactory(PlayerFactory<P> playerFactory) {
        this.playerFactory = playerFactory;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    public void start() {
        if (playState == STATE_PLAYING) return;
        if (TextUtils.isEmpty(url)) {
            setPlayState(STATE_ERROR);
            return;
        }
        // This call moves through PREPARING and PREPARED to PLAYING, while the library prepares
        // asynchronously and reaches those states through player callbacks.
        setPlayState(STATE_PREPARING);
        // With no factory set, this stub uses a bare AbstractPlayer, while the library takes the
        // factory from VideoViewManager's config.
        player = playerFactory != null ? playerFactory.createPlayer(getContext()) : (P) new AbstractPlayer() { };
        player.setDataSource(url);
        setPlayState(STATE_PREPARED);
        player.start();
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (playState != STATE_PLAYING) return;
        player.pause();
        setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (playState != STATE_PAUSED) return;
        player.start();
        setPlayState(STATE_PLAYING);
    }

    public void release() {
        if (player != null) player.release();
        player = null;
        if (playState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public boolean onBackPressed() {
        return controller != null && controller.onBackPressed();
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) controller.setPlayState(state);
        for (OnStateChangeListener l : new ArrayList<>(listeners)) l.onPlayStateChanged(state);
    }
}
