/*
 * Holds the views of a live room screen as final public fields, filled once by a subclass
 * constructor, so callers reach the video player, the two relative layouts, the text views and the
 * buttons directly.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dueeeke.videoplayer.player.VideoView;
import com.galmenix.app.patient.module.video.widget.LiveCommendView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class LiveRoomBaseBinding extends ViewDataBinding {

    // views
    public final QMUIRoundButton backButton;
    public final ImageView closeButton;
    public final LiveCommendView commendView;
    public final TextView doctorCommend;
    public final RelativeLayout liveEndLayout;
    public final TextView numberText;
    public final VideoView playerView;
    public final RelativeLayout topLayout;

    /**
     * Stores each view exactly as passed, with no null checks; the argument order here is the
     * order a subclass must follow when it picks views out of its bindings array.
     */
    protected LiveRoomBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, QMUIRoundButton backButton
        , ImageView closeButton, LiveCommendView commendView, TextView doctorCommend
        , RelativeLayout liveEndLayout, TextView numberText, VideoView playerView
        , RelativeLayout topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.commendView = commendView;
        this.doctorCommend = doctorCommend;
        this.liveEndLayout = liveEndLayout;
        this.numberText = numberText;
        this.playerView = playerView;
        this.topLayout = topLayout;
    }
}
