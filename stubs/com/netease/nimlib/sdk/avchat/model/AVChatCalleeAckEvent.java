// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    private final AVChatEventType event;

    public AVChatCalleeAckEvent(long chatId, String account, AVChatEventType event) {
        super(chatId, account);
        this.event = event;
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
