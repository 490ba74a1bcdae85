package com.galmenix.android.sdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.module.call.Call;
import com.galmenix.android.sdk.module.call.CallDC;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.module.init.InitLoader;
import com.galmenix.android.sdk.module.launcher.CallLauncher;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;

/**
 * The SDK's entry for the host app: video calls with a doctor.
 */
public class HHDoctor {
    private static boolean mainTaskLaunching;

    /** Whether the app's main screens are starting (a call screen then waits for them). */
    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }

    public static void callForChild(Context context, HHCallListener listener) {
        call(context, CallDC.createForType(CallType.child.getCode()), 0, CallType.child, listener);
    }

    public static void callForAdult(Context context, HHCallListener listener) {
        call(context, CallDC.createForType(CallType.adult.getCode()), 0, CallType.adult, listener);
    }

    /** A call for the family member with this uuid. */
    public static void callForUser(Context context, long memberUuid, HHCallListener listener) {
        call(context, CallDC.create(memberUuid), memberUuid, CallType.all, listener);
    }

    /**
     * Only one call at a time: a call while another is held fails at once. Otherwise the SDK is
     * readied, the server places the call, and the call screen opens.
     */
    private static void call(Context context, CallDC.CallParams params, long memberId, CallType type, HHCallListener listener) {
        if (AvChatObserver.getInstance().isLocked()) {
            if (listener != null) listener.onCallError("正在通话中");
            return;
        }
        AvChatObserver.getInstance().lockCall();
        AvChatNotification.setListener(listener);
        new InitLoader(context, (ok, error) -> {
            if (!ok) {
                fail(context, 0, error);
                return;
            }
            CallDC dc = new CallDC(context);
            dc.call(params, (success, message) -> {
                if (!success) {
                    fail(context, dc.getNetCode(), message);
                } else if (dc.haveData()) {
                    Call c = dc.mData;
                    CallLauncher.startForMember(context, c.order.orderid, memberId, type.getCode(), c.doctor);
                } else if (dc.isLimit() || dc.isAppointBusy()) {
                    fail(context, 0, "医生繁忙，请稍后重新呼叫");
                } else {
                    CallLauncher.start(context, dc.mData.order.orderid);
                }
            });
        }).load();
    }

    private static void fail(Context context, int code, String message) {
        AvChatObserver.getInstance().unlockCall();
        if (SdkConfig.isToast && message != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        if (code != 0) AvChatNotification.onFail(code);
        AvChatNotification.onCallError(message);
    }
}
