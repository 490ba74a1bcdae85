// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A video render target: a plain view that shows a solid colour while a stream is set up on it.
 */
public class AVChatSurfaceViewRenderer extends View {
    private String account;

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }

    /** The account whose stream this view shows, or null. */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account, boolean local) {
        this.account = account;
        setBackgroundColor(account == null ? Color.BLACK : local ? Color.DKGRAY : Color.rgb(40, 90, 70));
    }
}
