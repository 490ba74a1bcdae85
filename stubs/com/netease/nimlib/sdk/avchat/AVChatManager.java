// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ServerLink;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One call at a time. Calls, hang-ups and control commands go to the replacement server, whose
 * doctor side answers; its events reach the registered observers on the main thread. Video is
 * not captured: renderers only show whose stream they hold.
 */
public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();

    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> ackObservers = new ArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new ArrayList<>();
    private final Map<String, AVChatSurfaceViewRenderer> remoteRenders = new HashMap<>();
    private long currentChatId;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean localVideoMuted;
    private boolean speaker;

    public static AVChatManager getInstance() {
        return instance;
    }

    private static <T> void observe(List<T> list, T observer, boolean register) {
        list.remove(observer);
        if (register) list.add(observer);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        observe(stateObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        observe(ackObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        observe(controlObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        observe(onlineAckObservers, observer, register);
    }

    public long getCurrentChatId() {
        return currentChatId;
    }

    /** Calls account; the server answers with the chat id, then the callee's ack as an event. */
    public void call2(String account, AVChatType type, AVChatCallback<AVChatData> callback) {
        Map<String, Object> q = new HashMap<>();
        q.put("account", account);
        q.put("type", type.name());
        ServerLink.request("/nim/call", q, (code, data) -> {
            if (code != 0) {
                callback.onFailed(code);
                return;
            }
            currentChatId = data.getAsJsonObject().get("chatId").getAsLong();
            ServerLink.startEvents(currentChatId);
            callback.onSuccess(new AVChatData(currentChatId, account));
        });
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        ServerLink.stopEvents(chatId);
        if (chatId == currentChatId) currentChatId = 0;
        ServerLink.request("/nim/hangup", Map.of("chatId", chatId), (code, data) -> {
            if (callback == null) return;
            if (code == 0) callback.onSuccess(null);
            else callback.onFailed(code);
        });
    }

    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        ServerLink.request("/nim/control", Map.of("chatId", chatId, "command", command), (code, data) -> {
            if (callback == null) return;
            if (code == 0) callback.onSuccess(null);
            else callback.onFailed(code);
        });
    }

    public void disableRtc() {
        if (currentChatId != 0) ServerLink.stopEvents(currentChatId);
        videoEnabled = false;
        previewing = false;
        remoteRenders.clear();
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public void disableVideo() {
        videoEnabled = false;
    }

    public void startVideoPreview() {
        previewing = true;
    }

    public void stopVideoPreview() {
        previewing = false;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    /**
     * Only the flag is kept, and nothing here reads it, so the audio output does not change,
     * unlike the SDK, where this turns the loudspeaker on or off.
     */
    public void setSpeaker(boolean on) {
        speaker = on;
    }

    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        if (render != null) render.setAccount(videoEnabled || previewing ? "local" : null, true);
        return true;
    }

    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        if (render == null) {
            remoteRenders.remove(account);
        } else {
            remoteRenders.put(account, render);
            render.setAccount(account, false);
        }
        return true;
    }

    // Events from the server's side of the chat (ServerLink).

    public void onCalleeAck(long chatId, String event) {
        AVChatEventType type = AVChatEventType.valueOf(event);
        for (Observer<AVChatCalleeAckEvent> o : new ArrayList<>(ackObservers)) {
            o.onEvent(new AVChatCalleeAckEvent(chatId, null, type));
        }
        if (type == AVChatEventType.CALLEE_ACK_AGREE) {
            for (AVChatStateObserver o : new ArrayList<>(stateObservers)) o.onCallEstablished();
        } else {
            ServerLink.stopEvents(chatId);
        }
    }

    public void onUserJoined(String account) {
        for (AVChatStateObserver o : new ArrayList<>(stateObservers)) o.onUserJoined(account);
        for (AVChatStateObserver o : new ArrayList<>(stateObservers)) o.onFirstVideoFrameRendered(account);
    }

    public void onPeerHangUp(long chatId) {
        ServerLink.stopEvents(chatId);
        for (Observer<AVChatCommonEvent> o : new ArrayList<>(hangUpObservers)) {
            o.onEvent(new AVChatCommonEvent(chatId, null));
        }
    }

    public void onControl(long chatId, String account, byte command) {
        for (Observer<AVChatControlEvent> o : new ArrayList<>(controlObservers)) {
            o.onEvent(new AVChatControlEvent(chatId, account, command));
        }
    }
}
