package com.galmenix.android.sdk.module.common.uploader;

/**
 * Upload events of HHUploader, delivered on the main thread. progress is 0..100 for the file at
 * filePath; a failure names the reason and the local path of the file.
 */
public interface HHUploadListener {
    void onSuccess(HHUploadResponse response);

    void onProgress(int progress, String filePath);

    void onFail(String reason, String filePath);
}
