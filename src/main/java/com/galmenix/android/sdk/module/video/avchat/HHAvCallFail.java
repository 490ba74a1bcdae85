/*
 * Maps a failed call's code to a string resource id. 415 and -1 share the network text. Every code
 * not listed, e.g. 500, falls to the generic text.
 */
package com.galmenix.android.sdk.module.video.avchat;

import com.galmenix.android.sdk.SdkResources;

/**
 * The text of a failed call's code.
 */
public class HHAvCallFail {
    public static int getFailRes(int code) {
        switch (code) {
            case 11001:
                return SdkResources.StringRes.hh_av_fail_offline;
            case 408:
                return SdkResources.StringRes.hh_av_fail_timeout;
            case 415:
            case -1:
                return SdkResources.StringRes.hh_av_fail_network;
            default:
                return SdkResources.StringRes.hh_av_fail_other;
        }
    }
}
