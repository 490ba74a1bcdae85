package com.galmenix.android.sdk.module.video.avchat.viewModel.phoneCall;

import com.galmenix.android.sdk.core.open.HHNetFetch;
import com.galmenix.android.sdk.model.HHEmptyModel;
import com.galmenix.android.sdk.module.call.CallConfig;

/**
 * Gives the doctor the number to call the user back on, or tells that the user declined.
 */
public class PhoneCallSend {
    public static void send(String doctorUuid, String phone, String orderId) {
        HHNetFetch.request(null, new CallConfig("/call/phone", HHEmptyModel.class, null,
                CallConfig.map("doctorUuid", doctorUuid, "phone", phone, "orderId", orderId)), null, null);
    }

    public static void cancel(String doctorUuid, String orderId) {
        HHNetFetch.request(null, new CallConfig("/call/phone", HHEmptyModel.class, null,
                CallConfig.map("doctorUuid", doctorUuid, "orderId", orderId, "cancel", true)), null, null);
    }
}
