/*
 * Holds typed references to the video player screen's root layout, loading bar, VideoView and
 * toolbar; the concrete binding passes them in after mapping the inflated layout, and they stay
 * fixed for the binding's life.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class PlayerBindingBase extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final ProgressBar loadingBar;
    public final VideoView playerView;
    public final Toolbar toolbar;

    /**
     * In PlayerBindingImpl, rootLayout is the layout's root view, slot 0 of the mapped array.
     */
    protected PlayerBindingBase(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout rootLayout
            , ProgressBar loadingBar
            , VideoView playerView
            , Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.loadingBar = loadingBar;
        this.playerView = playerView;
        this.toolbar = toolbar;
    }

}
