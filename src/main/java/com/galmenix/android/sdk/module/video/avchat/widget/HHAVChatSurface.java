/*
 * Manages the two NIM video renderers of one call. The large renderer and a black cover are
 * stacked in the given parent, bindSmallView places the small renderer into the preview layout,
 * and render routes each account to the local or remote video setup. The account shown in each
 * slot is kept so that doSwitch can exchange them and render both again.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

/**
 * The two videos of a call: the doctor large in the chat view, the user small in the preview
 * corner; doSwitch swaps them. A cover hides the large video until the doctor's first frame.
 */
public class HHAVChatSurface {
    private final ViewGroup largeParent;
    private final AVChatSurfaceViewRenderer large;
    private final AVChatSurfaceViewRenderer small;
    private final View cover;
    private FrameLayout smallFrame;
    private LinearLayout smallLayout;
    private String largeAccount;
    private String smallAccount;
    private String localAccount;

    public HHAVChatSurface(Context context, View parent) {
        // The parent must be a ViewGroup; the cast fails otherwise.
        largeParent = (ViewGroup) parent;
        large = new AVChatSurfaceViewRenderer(context);
        small = new AVChatSurfaceViewRenderer(context);
        cover = new View(context);
        cover.setBackgroundColor(Color.BLACK);
        largeParent.addView(large, 0, new ViewGroup.LayoutParams(-1, -1));
        // At index 1 the cover lies above the large video and hides it until videoFrameRendered.
        largeParent.addView(cover, 1, new ViewGroup.LayoutParams(-1, -1));
    }

    public void bindSmallView(FrameLayout frame, LinearLayout layout) {
        smallFrame = frame;
        smallLayout = layout;
        // Checking the parent avoids adding the small renderer twice when bindSmallView is called
        // again.
        if (small.getParent() == null) layout.addView(small, new LinearLayout.LayoutParams(-1, -1));
    }

    public void initLargeSurfaceView(String account) {
        largeAccount = account;
        render(large, account);
    }

    public void initSmallSurfaceView(String account) {
        // The small slot's first account is taken as the local one; render and videoFrameRendered
        // compare against it.
        localAccount = account;
        smallAccount = account;
        render(small, account);
        if (smallFrame != null) smallFrame.setVisibility(View.VISIBLE);
    }

    private void render(AVChatSurfaceViewRenderer view, String account) {
        // A slot with no account yet, for example the large one before initLargeSurfaceView, is
        // left as it is.
        if (account == null) return;
        if (TextUtils.equals(account, localAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(view, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, view, false, 0);
        }
    }

    /** The first frame of account arrived: its video is uncovered. */
    public void videoFrameRendered(String account) {
        // The local preview's frames never lift the cover; only a remote account's first frame
        // does.
        if (!TextUtils.equals(account, localAccount)) cover.setVisibility(View.GONE);
    }

    public void doSwitch() {
        String a = largeAccount;
        largeAccount = smallAccount;
        smallAccount = a;
        render(large, largeAccount);
        render(small, smallAccount);
    }

    public void showCover() {
        cover.setVisibility(View.VISIBLE);
    }

    /** Audio only: both videos are hidden. */
    public void hidden() {
        large.setVisibility(View.GONE);
        if (smallFrame != null) smallFrame.setVisibility(View.GONE);
    }

    public void show() {
        large.setVisibility(View.VISIBLE);
        if (smallFrame != null) smallFrame.setVisibility(View.VISIBLE);
    }
}
