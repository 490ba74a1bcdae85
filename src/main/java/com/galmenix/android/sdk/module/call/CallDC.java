package com.galmenix.android.sdk.module.call;

import android.content.Context;

import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;

import java.util.HashMap;

/**
 * Places a call on the server (POST /call/create) and keeps the Call it answers.
 */
public class CallDC extends HHDataController<Call> {

    public CallDC(Context context) {
        super(context);
    }

    public void call(CallParams params, HHDataControllerListener listener) {
        mData = null;
        request(new CallConfig("/call/create", Call.class, null, params.body), listener);
    }

    /** A doctor was assigned: the call can go to the in-call screen. */
    public boolean haveData() {
        return mData != null && mData.doctor != null && mData.order != null;
    }

    public boolean isLimit() {
        return mData != null && mData.limit;
    }

    public boolean isAppointBusy() {
        return mData != null && mData.appointBusy;
    }

    /** A call for one family member (the member's uuid). */
    public static CallParams create(long memberUuid) {
        return new CallParams(CallConfig.map("memberUuid", memberUuid));
    }

    public static CallParams createForType(int callType) {
        return new CallParams(CallConfig.map("callType", callType));
    }

    /** A typed call; with a hearer, the hearer's uuid joins the call. */
    public static CallParams create(int callType, boolean hearer, long hearerUuid) {
        return new CallParams(CallConfig.map("callType", callType, "hearerUuid", hearer ? hearerUuid : null));
    }

    /** A department transfer: the department's doctors take over the order. */
    public static CallParams create(String deptId, String orderId) {
        return new CallParams(CallConfig.map("deptId", deptId, "orderId", orderId));
    }

    public static class CallParams {
        final HashMap<String, Object> body;

        CallParams(HashMap<String, Object> body) {
            this.body = body;
        }
    }
}
