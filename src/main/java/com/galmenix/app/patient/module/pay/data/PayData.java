/*
 * Builds payment requests and checks payment status. Each purchase method starts from baseParams,
 * which sets "kind" and "payType", adds its own fields and posts to /pay/request. That response is
 * parsed as PayParam. Free drug orders go to /pay/requestFree through a controller created only
 * for that call. checkPaySuccess calls HHNetFetch directly, not the controller's request method.
 * Both success and failure are reported to the one stored ConfirmListener.
 */
package com.galmenix.app.patient.module.pay.data;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.core.open.HHNetFetch;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHEmptyModel;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.app.patient.common.net.ApiRequest;

import java.lang.reflect.Type;

public class PayData extends HHDataController<PayParam>{

    private ConfirmListener mCheckListener;

    public PayData(Context context) {
        super(context);
    }

    public void charge(String num, String way, HHDataControllerListener listener){
        // For example, charge("100", w, l) sends {kind=recharge, payType=w, rechargeMoney=100}.
        ImmutableMap.Builder<String, Object> builder = baseParams("recharge", way);
        builder.put("rechargeMoney", num);
        ImmutableMap<String, Object> params = builder.build();
        request(new PayRequest(params), listener);
    }

    public void buyOrder(String orderId,String way,String orderType,HHDataControllerListener listener){
        ImmutableMap.Builder<String, Object> builder = baseParams("buy_order", way);
        builder.put("orderId",orderId);
        builder.put("orderType",orderType);
        ImmutableMap<String, Object> params = builder.build();
        request(new PayRequest(params), listener);
    }

    public void buyDrugOrder(String orderId,String way,String orderType,HHDataControllerListener listener){
        ImmutableMap.Builder<String, Object> builder = baseParams("buy_drug", way);
        builder.put("orderId",orderId);
        builder.put("orderType",orderType);
        ImmutableMap<String, Object> params = builder.build();
        request(new PayRequest(params), listener);
    }

    public void buyProduct(long productId, String way, HHDataControllerListener listener){
        ImmutableMap.Builder<String, Object> builder = baseParams("buy_product", way);
        builder.put("famPid", productId);
        ImmutableMap<String, Object> params = builder.build();
        request(new PayRequest(params), listener);
    }

    /**
     * Callers must not put "kind" or "payType" again, because ImmutableMap's build rejects
     * duplicate keys.
     */
    private ImmutableMap.Builder<String, Object> baseParams(String kind, String way){
        ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
        builder.put("kind", kind);
        builder.put("payType", way);
        return builder;
    }

    private void requestFreeOrder(String id, HHDataControllerListener listener) {
        // Kind and orderType are fixed here, so the only value the caller supplies is the order
        // id.
        ImmutableMap<String, Object> params = ImmutableMap.of("orderId", id,
                "kind","buy_drug", "orderType", "quanke");
        emptyModelRequest(new FreeRequest(params), listener);
    }

    public static void free(Context context, String orderId,HHDataControllerListener l){
        // Creates a new controller for each call, so no state is shared with other PayData
        // instances.
        PayData dc = new PayData(context);
        dc.requestFreeOrder(orderId, l);

    }

    public void setCheckListener(ConfirmListener listener){
        this.mCheckListener = listener;
    }

    public void checkPaySuccess(String transId, final ConfirmListener listener) {
        // A null listener keeps the one set earlier by setCheckListener, so both ways of setting a
        // listener can be used.
        if (listener != null) {
            mCheckListener = listener;
        }
        ImmutableMap<String, Object> params = ImmutableMap.of("transId", transId);
        HHNetFetch.request(mContext, new CheckStatusRequest(params),
                this::notifyResult,
                this::notifyFailure);
    }

    private void notifyResult(ConfirmResult result) {
        if (mCheckListener!=null) {
            mCheckListener.onResult(result);
        }
    }

    private void notifyFailure(VolleyError error){
        if (mCheckListener!=null) {
            // A failure is reported as a null result, so a listener must read null as "not
            // confirmed" rather than as a missing value.
            mCheckListener.onResult(null);
        }
    }

    public interface ConfirmListener {
        void onResult(ConfirmResult params);
    }

    private class PayRequest extends ApiRequest {
        PayRequest(ImmutableMap<String, Object> params) {
            super(params, null);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<PayParam>>() {}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/pay/request";
        }
    }

    private class FreeRequest extends ApiRequest{
        public FreeRequest(ImmutableMap<String, Object> params) {
            super(params, null);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<HHEmptyModel>>() {}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/pay/requestFree";
        }
    }

    private class CheckStatusRequest extends ApiRequest {
        CheckStatusRequest(ImmutableMap<String, Object> params) {
            super(params, null);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<ConfirmResult>>() {}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/pay/checkPayStatus";
        }

        @Override
        public boolean useHttpDNS() {
            return false;
        }
    }
}
