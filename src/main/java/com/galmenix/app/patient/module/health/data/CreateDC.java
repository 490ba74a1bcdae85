/*
 * Sends one member's record data to the server. Callers first store the description and the two
 * flags through the chained setters, then call create. create posts a RecordInfo, built from the
 * first component's photo keys, to the add endpoint with the member uuid as a parameter.
 * sendPhotos instead posts a HealthRecords wrapping those keys to the update endpoint, keyed by
 * order id. Both bodies are Gson JSON encoded as UTF-8, responses are parsed as an empty model,
 * and getSubmitRecord returns the last record built.
 */
package com.galmenix.app.patient.module.health.data;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.android.sdk.model.HHEmptyModel;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.app.patient.common.net.ApiRequest;
import com.galmenix.app.patient.medicRecords.entity.ExamineData;
import com.galmenix.app.patient.medicRecords.entity.RecordInfo;
import com.galmenix.app.patient.medicRecords.entity.SummaryData;
import com.galmenix.app.patient.medicRecords.viewModel.RecordComponent;
import com.galmenix.app.patient.module.health.entity.HealthRecords;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.List;

public class CreateDC extends HHDataController<HHEmptyModel> {
    private long uuid;
    private String text;
    private boolean haveDicom, havePathology;
    /**
     * This holds the last record built by either method. It stays null until a body is built from
     * a non-empty component list.
     */
    private RecordInfo mCacheRecords;

    public CreateDC(Context context, long uuid) {
        super(context);
        this.uuid = uuid;
    }

    public CreateDC setContent(String text) {
        this.text = text;
        return this;
    }

    public CreateDC haveExtension(boolean dicom, boolean pathology) {
        this.haveDicom = dicom;
        this.havePathology = pathology;
        return this;
    }

    public void create(List<RecordComponent> items, HHDataControllerListener listener) {
        // buildRecordInfo runs immediately, so text and flags must already be set.
        request(new CreateRecordRequest(ImmutableMap.of("updateUuid", uuid), buildRecordInfo(items)), listener);
    }

    public void sendPhotos(String orderId, List<RecordComponent> items, HHDataControllerListener listener) {
        // Guava's ImmutableMap.of rejects null values, so orderId must not be null.
        request(new UpdateRecordRequest(ImmutableMap.of("orderId", orderId), buildHealthRecords(items)), listener);
    }

    public RecordInfo getSubmitRecord() {
        return mCacheRecords;
    }

    private RecordInfo buildRecordInfo(List<RecordComponent> items) {
        RecordInfo info = new RecordInfo();
        // A null or empty list sends an empty RecordInfo and leaves the cached record unchanged.
        if (items == null || items.isEmpty()) return info;
        ExamineData data = new ExamineData();
        // Only the first component's photos are sent; any later components are ignored.
        data.setCheckPics(getImageKeys(items.get(0)));
        data.setHasDicom(haveDicom);
        data.setHasPathology(havePathology);
        info.medicRecordExamineData = data;
        SummaryData sd = new SummaryData();
        sd.setDiseaseDescn(this.text);
        info.medicRecordSummaryData = sd;
        mCacheRecords = info;
        return info;
    }

    private HealthRecords buildHealthRecords(List<RecordComponent> items) {
        HealthRecords records = new HealthRecords();
        if (items == null || items.isEmpty()) return records;
        RecordInfo info = new RecordInfo();
        info.checkPics = getImageKeys(items.get(0));
        // The photo keys travel as the single entry in the records' others list.
        records.others.add(info);
        mCacheRecords = info;
        return records;
    }

    private List<String> getImageKeys(RecordComponent component) {
        List<HHCaseImageModel> imgs = component.getPhotos();
        List<String> keys = Lists.newArrayList();
        // A null or empty photo list yields an empty key list rather than null.
        if (imgs != null && !imgs.isEmpty()) {
            for (HHCaseImageModel i : imgs) {
                keys.add(i.s3key);
            }
        }
        return keys;
    }

    private class CreateRecordRequest extends ApiRequest {
        CreateRecordRequest(ImmutableMap<String, Object> param, RecordInfo info) {
            // No second argument is passed; the JSON body is supplied through mBodyByte instead.
            super(param, null);
            try {
                mBodyByte = new Gson().toJson(info).getBytes("UTF-8");
            } catch (Exception e) {
                // Serialization failures are only logged, so the request proceeds without this
                // constructor setting a body.
                Logger.d(e.toString(), new Object[0]);
            }
        }

        @Override
        public Type parserJsonType() {
            // The anonymous TypeToken subclass keeps the generic response type for parsing.
            return new TypeToken<HHModel<HHEmptyModel>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/addMemberRecord";
        }
    }

    private class UpdateRecordRequest extends ApiRequest {
        UpdateRecordRequest(ImmutableMap<String, Object> param, HealthRecords records) {
            super(param, null);
            try {
                mBodyByte = new Gson().toJson(records).getBytes("UTF-8");
            } catch (Exception e) {
                Logger.d(e.toString(), new Object[0]);
            }
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<HHEmptyModel>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/updateMemberRecordByVideo";
        }
    }
}
