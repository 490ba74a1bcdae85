/*
 * Drives the ringing stage of a video call. A service call without a doctor starts queued, and
 * line-up notices, live or cached, either update the queue text or, once a doctor is matched, dial
 * that doctor. A single main-thread timeout runnable guards both the dialling and the queue wait,
 * and accept, failure, cancel and hang-up each remove it and stop the ring. Transient fields are
 * not saved, so handler() rebuilds the handler and runnable, while rebind and setListener must
 * restore the context and listener.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.message.WaitInfoCache;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.utils.observable.ObservableBoolean;
import com.galmenix.android.sdk.utils.observable.ObservableString;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.io.Serializable;

/**
 * The ringing part of a call: dials the doctor (or waits in line for one), gives up after
 * CALL_TIMEOUT without an answer, and reports to the listener. Saved with the screen's state;
 * the context and listener are set again after a restore.
 */
public class InComingVM implements Serializable {
    /**
     * 60 s of ringing before onNoAnswer ends the call.
     */
    static final long CALL_TIMEOUT = 60_000;
    /**
     * 10 × 60 000 ms = 600 000 ms, ten minutes in the queue.
     */
    static final long LINE_UP_TIMEOUT = 10 * 60_000;

    private transient Context context;
    private transient InComingListener listener;
    private transient Handler handler;
    private transient Runnable timeout;
    public HHDoctorInfo doctor;
    public final boolean serviceCall;
    private final ObservableBoolean lineUp = new ObservableBoolean(false);
    public final ObservableString state = new ObservableString();
    /**
     * Zero means no chat to hang up; setChatData or a successful call2 sets it.
     */
    private long chatId;
    private String orderId;
    private String logStatus;

    public InComingVM(Context context, HHDoctorInfo doctor, boolean serviceCall) {
        this.context = context;
        this.doctor = doctor;
        this.serviceCall = serviceCall;
        // Only a service call with no doctor chosen begins waiting in line.
        lineUp.set(serviceCall && doctor == null);
    }

    public void setListener(InComingListener listener) {
        this.listener = listener;
    }

    public void setChatData(AVChatData data) {
        if (data != null) chatId = data.getChatId();
    }

    public boolean isLineUp() {
        return lineUp.get();
    }

    public ObservableBoolean getLineUp() {
        return lineUp;
    }

    private Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            timeout = this::onNoAnswer;
        }
        return handler;
    }

    /** Starts the wait in line again from its full length. */
    public void resetOverLine() {
        // Removing before posting keeps at most one pending timeout.
        handler().removeCallbacks(timeout);
        handler().postDelayed(timeout, LINE_UP_TIMEOUT);
    }

    public void call(long doctorUuid, String orderId) {
        this.orderId = orderId;
        lineUp.set(false);
        HHChatSoundPlayer.instance(context).playRing();
        // Replaces any queue timeout with the 60 s ring timeout.
        handler().removeCallbacks(timeout);
        handler().postDelayed(timeout, CALL_TIMEOUT);
        AVChatManager.getInstance().call2(String.valueOf(doctorUuid), AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // Keeps the chat id for onlyHangUp; the ring keeps going until accept, cancel or
                // timeout.
                chatId = data.getChatId();
                if (listener != null) listener.onCallSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                // A failed dial ends the ringing stage at once, so no timeout should fire
                // afterwards.
                handler().removeCallbacks(timeout);
                HHChatSoundPlayer.instance(context).stop();
                if (listener != null) listener.onFail(code);
            }

            @Override
            public void onException(Throwable exception) {
                handler().removeCallbacks(timeout);
                HHChatSoundPlayer.instance(context).stop();
                if (listener != null) listener.onException("call_exception");
            }
        });
    }

    public void onAccept() {
        handler().removeCallbacks(timeout);
        HHChatSoundPlayer.instance(context).stop();
        if (listener != null) listener.onAccept();
    }

    private void onNoAnswer() {
        // Runs when the ring or the queue wait expires; the chat is hung up before the listener
        // hears of the timeout.
        HHChatSoundPlayer.instance(context).stop();
        onlyHangUp();
        if (listener != null) listener.onTimeout();
    }

    /**
     * A line-up notice cached before this screen listened, for this order, is handled now.
     */
    public void checkLineUpMessage(String orderId) {
        this.orderId = orderId;
        String body = WaitInfoCache.getInstance().getCachedBody();
        if (body == null) return;
        LineUpMessage m = new LineUpMessage(body);
        // A cached notice for another order stays in the cache untouched.
        if (TextUtils.equals(m.orderId, orderId)) {
            WaitInfoCache.getInstance().clearCachedBody();
            handleLineUp(m);
        }
    }

    /**
     * Takes the line-up notices of this order; anything else is left to the chat.
     */
    public boolean receiveNotification(CustomNotification notification) {
        if (notification == null) return false;
        LineUpMessage m = new LineUpMessage(notification.getContent());
        // Unparseable content leaves the fields null, so isLineUp is false and the notice is
        // passed on.
        if (!m.isLineUp() || !TextUtils.equals(m.orderId, orderId)) return false;
        handleLineUp(m);
        return true;
    }

    private void handleLineUp(LineUpMessage m) {
        if (m.isMatched()) {
            // The doctor is stored before dialling so that listeners and the view see the new
            // doctor; call also clears the line-up flag.
            doctor = m.doctor;
            call(m.doctor.login.uuid, m.orderId);
            if (listener != null) listener.onLineUp(m.orderId, m.doctor);
        } else if (m.isLineUp()) {
            lineUp.set(true);
            // Otherwise the observable state text is rebuilt around the reported position, and the
            // view's watcher shows it.
            state.set("前面还有" + m.position + "人排队");
        }
    }

    public void setLogStatus(String status) {
        logStatus = status;
    }

    /** The call will not go on: the chat is hung up and the order cancelled. */
    public void onRefuse() {
        // Logs only if setLogStatus was called first.
        if (logStatus != null) Log.sendLog(context, orderId, logStatus, String.valueOf(chatId));
        onCancel();
    }

    public void onCancel() {
        onlyHangUp();
        if (listener != null) listener.onCancel();
    }

    public void onlyHangUp() {
        handler().removeCallbacks(timeout);
        HHChatSoundPlayer.instance(context).stop();
        // Zeroing the id afterwards makes a second hang-up skip the chat manager.
        if (chatId != 0) AVChatManager.getInstance().hangUp2(chatId, null);
        chatId = 0;
    }

    public void stop() {
        // Only the timeout is cancelled; the ring and any chat keep going.
        handler().removeCallbacks(timeout);
    }

    public void rebind(Context context) {
        this.context = context;
    }
}
