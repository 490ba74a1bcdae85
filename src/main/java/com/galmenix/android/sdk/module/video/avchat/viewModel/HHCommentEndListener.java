package com.galmenix.android.sdk.module.video.avchat.viewModel;

/**
 * Told when the comment sheet has left the screen.
 */
public interface HHCommentEndListener {
    void end();
}
