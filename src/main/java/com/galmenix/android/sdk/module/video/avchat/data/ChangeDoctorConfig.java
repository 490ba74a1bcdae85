package com.galmenix.android.sdk.module.video.avchat.data;

import com.galmenix.android.sdk.model.HHEmptyModel;
import com.galmenix.android.sdk.module.call.CallConfig;

/**
 * Asks for another doctor on the order after a bad rating.
 */
public class ChangeDoctorConfig extends CallConfig {
    public ChangeDoctorConfig(String orderId) {
        super("/call/changeDoctor", HHEmptyModel.class, null, map("orderId", orderId));
    }
}
