// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk.avsignalling.constant;

public enum SignallingEventType {
    INVITE, CONTROL, LEAVE, CLOSE
}
