package com.galmenix.android.sdk.dc;

import android.content.Context;

import com.galmenix.android.sdk.core.net.HHNetErrorHelper;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.core.open.HHNetFetch;
import com.galmenix.android.sdk.core.open.SDKNetConfig;
import com.galmenix.android.sdk.model.HHEmptyModel;

/**
 * Base of the data controllers: sends a request and keeps the parsed payload in mData.
 * Only the latest listener is kept; a result reports to whichever listener is set when it
 * arrives.
 */
public abstract class HHDataController<T> {
    protected Context mContext;
    public T mData;
    protected HHDataControllerListener mNetListener;
    private int mNetCode;

    public HHDataController(Context context) {
        this.mContext = context;
    }

    /**
     * On success the payload replaces mData before the listener is told.
     */
    protected void request(SDKNetConfig config, HHDataControllerListener listener) {
        this.mNetListener = listener;
        HHNetFetch.<T>request(mContext, config, this::onDataLoaded, this::onRequestFailed);
    }

    /**
     * For replies without a payload (HHModel<HHEmptyModel>); mData is left unchanged.
     */
    protected void emptyModelRequest(SDKNetConfig config, HHDataControllerListener listener) {
        this.mNetListener = listener;
        HHNetFetch.<HHEmptyModel>request(mContext, config, this::onEmptyLoaded, this::onRequestFailed);
    }

    /**
     * Error code of the last request (VolleyError.getCode()); 0 after a success.
     */
    public int getNetCode() {
        return mNetCode;
    }

    private void onDataLoaded(T data) {
        this.mData = data;
        this.mNetCode = 0;
        notifyResult(true, null);
    }

    private void onEmptyLoaded(HHEmptyModel model) {
        this.mNetCode = 0;
        notifyResult(true, null);
    }

    private void onRequestFailed(VolleyError error) {
        this.mNetCode = error == null ? 0 : error.getCode();
        notifyResult(false, error == null ? null : HHNetErrorHelper.getMessage(error));
    }

    private void notifyResult(boolean success, String message) {
        if (mNetListener != null) {
            mNetListener.onResult(success, message);
        }
    }
}
