// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

import java.io.Serializable;

public class ChannelCommonEvent implements Serializable {
    private final SignallingEventType eventType;
    private final ChannelBaseInfo channelBaseInfo;
    private final String customInfo;

    public ChannelCommonEvent(String eventType, String channelId, String customInfo) {
        this.eventType = SignallingEventType.valueOf(eventType);
        this.channelBaseInfo = new ChannelBaseInfo(channelId);
        this.customInfo = customInfo;
    }

    public SignallingEventType getEventType() {
        return eventType;
    }

    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }

    public String getCustomInfo() {
        return customInfo;
    }
}
