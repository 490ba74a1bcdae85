/*
 * Activity that plays the video at the URL given in its launch intent. onCreate binds the layout,
 * sets up the toolbar with an empty title and a dark status bar, then starts playback with a
 * VideoController attached. Lifecycle callbacks pause, resume and finally release the player. The
 * activity listens for play-state changes to hide the loading bar.
 */
package com.galmenix.app.patient.module.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dueeeke.videoplayer.player.VideoView;
import com.galmenix.android.uikit.HHBindActivity;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.PlayerBindingBase;
import com.galmenix.app.patient.module.video.widget.VideoController;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class HPlayerAct extends HHBindActivity implements VideoView.OnStateChangeListener {

    private PlayerBindingBase binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player);
        binding.playerView.requestFocus();
        setupToolbar(binding.toolbar);
        setTitle("");
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        startPlayer();
    }

    private void startPlayer() {
        // Read under the same "URL" key that start() writes; the value is null if the extra is
        // missing.
        String url = getIntent().getStringExtra("URL");
        binding.playerView.setUrl(url);
        VideoController controller = new VideoController(this);
        // The controller and listener are attached before start() so they receive the first state
        // changes.
        binding.playerView.setVideoController(controller);

        binding.playerView.setOnStateChangeListener(this);
        binding.playerView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.playerView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.playerView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before release stops the player from calling back into a destroyed
        // activity.
        binding.playerView.removeOnStateChangeListener(this);
        binding.playerView.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity handles it normally only when the
        // player does not consume it.
        if (!binding.playerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Writes the extra under the key that startPlayer reads, so this is the way to open the
     * player.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, HPlayerAct.class);
        starter.putExtra("URL", url);
        context.startActivity(starter);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // hide the loading indicator once playback has started
        if (playState == 3) {
            binding.loadingBar.setVisibility(View.GONE);
        }
    }
}
