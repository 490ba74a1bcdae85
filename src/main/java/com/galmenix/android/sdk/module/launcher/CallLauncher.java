/*
 * Builds the intent for HHAvChatAct from an order id and an optional doctor, member and hearer,
 * binds the phone-state observer, and starts the screen. Every public entry goes through launch;
 * the entries differ only in which values they pass. Values an entry leaves out default to no
 * doctor, member 0, the all call type and no hearer.
 */
package com.galmenix.android.sdk.module.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.galmenix.android.sdk.module.video.avchat.HHAvChatAct;
import com.galmenix.android.sdk.module.video.avchat.receiver.PhoneCallStateObserver;

/**
 * Opens the call screen for a placed call, which then dials the doctor (or waits in line when no
 * doctor is assigned yet).
 */
public class CallLauncher {

    public static void start(Context context, String orderId) {
        launch(context, orderId, null, 0, CallType.all.getCode(), null);
    }

    public static void startWithPending(Context context, String orderId, long pendingOrderId, int callType, HHDoctorInfo doctor) {
        launch(context, orderId, doctor, 0, callType, null);
    }

    public static void startWithHearer(Context context, String orderId, HHDoctorInfo doctor, HHOverHearer hearer) {
        launch(context, orderId, doctor, 0, CallType.all.getCode(), hearer);
    }

    public static void startForMember(Context context, String orderId, long memberId, int callType, HHDoctorInfo doctor) {
        launch(context, orderId, doctor, memberId, callType, null);
    }

    private static void launch(Context context, String orderId, HHDoctorInfo doctor, long memberId, int callType,
                               HHOverHearer hearer) {
        PhoneCallStateObserver.getInstance().bind(context);
        Intent intent = new Intent(context, HHAvChatAct.class);
        intent.putExtra("SOURCE", 2);
        intent.putExtra("ORDER_ID", orderId);
        // Doctor and hearer are added only when present, so the screen finds them absent rather
        // than null; member id and call type are always set.
        if (doctor != null) intent.putExtra("DOCTOR", doctor);
        intent.putExtra("MEMBER_ID", memberId);
        intent.putExtra("CALL_TYPE", callType);
        if (hearer != null) intent.putExtra("HEARER", hearer);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
