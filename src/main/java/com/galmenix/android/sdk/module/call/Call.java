package com.galmenix.android.sdk.module.call;

import com.galmenix.android.sdk.model.HHDoctorInfo;

import java.io.Serializable;

/**
 * A placed call: its order, the doctor assigned (null while the order waits in line), and the
 * push-flow address of a live-stream call when the doctors are at their limit.
 */
public class Call implements Serializable {
    public Order order;
    public HHDoctorInfo doctor;
    public String pushFlowUrl;
    public boolean limit;
    public boolean appointBusy;

    public static class Order implements Serializable {
        public String orderid;
    }
}
