package com.galmenix.android.sdk.module.common.uploader;

public interface HHUploadListener {
    void onProgress(int progress, String msg);

    void onSuccess(HHUploadResponse response);

    void onFail(String code, String msg);
}
