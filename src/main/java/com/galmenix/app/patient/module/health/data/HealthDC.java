/*
 * Loads one member's health records from the server and exposes them. getRecords with a listener
 * posts the member uuid as "updateUuid", and the response is parsed as a HealthEntity held in the
 * base class's mData. getRecords() without arguments then returns the patient records from that
 * entity.
 */
package com.galmenix.app.patient.module.health.data;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.app.patient.common.net.ApiRequest;
import com.galmenix.app.patient.module.health.entity.HealthEntity;
import com.galmenix.app.patient.module.health.entity.HealthRecords;

import java.lang.reflect.Type;

public class HealthDC extends HHDataController<HealthEntity> {
    private long mUuid;

    public HealthDC(Context context, long uuid) {
        super(context);
        this.mUuid = uuid;
    }

    public void getRecords(HHDataControllerListener listener) {
        request(new HealthRecordsRequest(ImmutableMap.of("updateUuid", mUuid)), listener);
    }

    public HealthRecords getRecords() {
        // This is valid only after a successful load, since mData is read directly. The uuid is
        // re-stamped on each call so the records always carry the id used for the request.
        mData.patient.uuid = mUuid;
        return mData.patient;
    }

    public long getmUuid() {
        return mUuid;
    }

    private class HealthRecordsRequest extends ApiRequest {
        HealthRecordsRequest(ImmutableMap<String, Object> params) {
            super(params, null);
        }

        @Override
        public Type parserJsonType() {
            // The anonymous TypeToken subclass keeps the generic type HHModel<HealthEntity> for
            // parsing.
            return new TypeToken<HHModel<HealthEntity>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/getMemberNewRecords";
        }
    }
}
