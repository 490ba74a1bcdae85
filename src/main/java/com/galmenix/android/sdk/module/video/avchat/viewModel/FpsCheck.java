package com.galmenix.android.sdk.module.video.avchat.viewModel;

/**
 * Frame-rate check of the call (not run: ChatVM only holds the field).
 */
public class FpsCheck {
}
