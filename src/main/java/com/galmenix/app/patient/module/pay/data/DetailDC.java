/*
 * Loads account detail records and returns them, with their fields made uniform. Requests go to
 * /account/listByDrug, and each response is parsed as HHModel<PayRecords>. getData reads the
 * controller's mData and picks one of two record lists.
 */
package com.galmenix.app.patient.module.pay.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.app.patient.common.net.ApiRequest;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DetailDC extends HHDataController<DetailDC.PayRecords> {
    public DetailDC(Context context) {
        super(context);
    }

    public void getList(boolean drug, HHDataControllerListener listener){
        if (drug) requestList(listener);
        else request(new ListByDrugRequest("/account/listByDrug"), listener);
    }

    private void requestList(HHDataControllerListener listener){
        request(new ListByDrugRequest("/account/listByDrug"), listener);
    }

    /**
     * When drug is true, it copies createtime into occurtime for each record in vAccountList. It
     * returns null if vAccountList is null, and returns the records list even when that list is
     * null. Otherwise it copies tips into comments for each entry in rmbList. These edits happen
     * in place on the same objects, and repeated calls give the same result.
     */
    public List<DetailDC.Detail> getData(boolean drug) {
        if (drug){
            if (mData.vAccountList!=null) {
                if (mData.vAccountList.records!=null) {
                    for (DetailDC.Detail d : mData.vAccountList.records) {
                        d.occurtime = d.createtime;
                    }
                }
                return mData.vAccountList.records;
            }
            return null;
        }else{
            if (mData.rmbList!=null) {
                for (DetailDC.Detail d : mData.rmbList) {
                    d.comments = d.tips;
                }
            }
            return mData.rmbList;
        }
    }

    class DrugAccount implements Serializable {
        public List<DetailDC.Detail> records;
    }

    public class PayRecords implements Serializable {
        public DrugAccount vAccountList;
        public List<DetailDC.Detail> rmbList;
    }

    public class Detail implements Serializable {
        public long occurtime;
        public float amount;
        public float io;
        public long createtime;
        public String comments;
        public String tips;
    }

    private class ListByDrugRequest extends ApiRequest {

        private String path;

        ListByDrugRequest(String path) {
            // No request parameters are sent; only the path given to the constructor is used.
            super(null, null);
            this.path = path;
        }

        @Override
        public String serverApiPath() {
            return path;
        }

        @Override
        public Type parserJsonType() {
            // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
            // nested PayRecords objects.
            return new TypeToken<HHModel<DetailDC.PayRecords>>() {}.getType();
        }
    }
}
