// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.ArrayList;
import java.util.List;

public class SignallingServiceObserver {
    private final List<Observer<ChannelCommonEvent>> observers = new ArrayList<>();

    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        observers.remove(observer);
        if (register) observers.add(observer);
    }

    /** Hands a channel event that reached this device to the observers. */
    public void deliver(ChannelCommonEvent event) {
        for (Observer<ChannelCommonEvent> o : new ArrayList<>(observers)) o.onEvent(event);
    }
}
