/*
 * Plays a stream URL in a VideoView, showing a connecting text until playback starts and offering
 * a hang-up button that closes the screen. The static start method launches the activity with the
 * URL in the "url" extra. Playback pauses and resumes with the activity, and onDestroy detaches
 * the listener and releases the player.
 */
package com.galmenix.android.sdk.module.video.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;
import com.orhanobut.logger.Logger;

public class HHLiveAct extends HHActivity implements VideoView.OnStateChangeListener{

    private VideoView videoView;
    private TextView connectText;
    private void onHangUpClick(View view) {
       // Finishing leads to onDestroy, which releases the player.
       finish();
    }

    @Override
    protected int bindContentLayout() {
        return SdkResources.LayoutRes.activity_hh_live_layout;
    }

    @Override
    protected void initView() {
        keepScreenOn();
        HHStatusBarHelper.translucent(this);
        connectText = findViewById(SdkResources.IdRes.connect);
        videoView = (VideoView) findViewById(SdkResources.IdRes.video);

        findViewById(SdkResources.IdRes.hang_up).setOnClickListener(this::onHangUpClick);

        // The URL is read from the extra written by start.
        String url = getIntent().getStringExtra("url");
        videoView.setUrl(url);
        // The listener is registered before start, so early play-state changes reach
        // onPlayStateChanged.
        videoView.setOnStateChangeListener(this);
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached so the destroyed activity stops receiving player callbacks.
        videoView.removeOnStateChangeListener(this);
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    public static void start(Context context, String url) {
        try{
            // TextUtils.isEmpty covers both null and "", so in either case nothing is launched.
            if(TextUtils.isEmpty(url)) return;
            Intent intent = new Intent(context, HHLiveAct.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            // Only the message is logged, and the caller is not told that the launch failed.
            Logger.e(e.getMessage(), new Object[0]);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // 3: playing
        if (playState == 3)
           connectText.setVisibility(View.GONE);
    }
}
