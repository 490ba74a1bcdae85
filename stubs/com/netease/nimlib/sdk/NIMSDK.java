// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public class NIMSDK {
    private static final MsgServiceObserve msgServiceObserve = new MsgServiceObserve();

    public static MsgServiceObserve getMsgServiceObserve() {
        return msgServiceObserve;
    }
}
