/*
 * Fetches one doctor's details by uuid and order id from /call/doctorDetail, through the inherited
 * request, parsed as HHDoctorInfo.
 */
package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.call.CallConfig;

/**
 * Loads a doctor's details; a transfer names the doctor who takes over the order.
 */
public class DoctorDetailDC extends HHDataController<HHDoctorInfo> {

    public DoctorDetailDC(Context context) {
        super(context);
    }

    public void simpleDetail(long doctorUuid, String orderId, HHDataControllerListener listener) {
        // Unlike the comment requests, the map goes in CallConfig's third argument with null as
        // the fourth. It uses request rather than emptyModelRequest, with HHDoctorInfo as the
        // expected model.
        request(new CallConfig("/call/doctorDetail", HHDoctorInfo.class,
                CallConfig.map("doctorUuid", doctorUuid, "orderId", orderId), null), listener);
    }
}
