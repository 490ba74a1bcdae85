package com.galmenix.android.sdk.module.common.uploader;

import java.io.Serializable;

/**
 * One finished upload: the local file, the storage key the server gave it, the address it is
 * served back from and the server's time of the upload (milliseconds).
 */
public class HHUploadResponse implements Serializable {
    public String filePath;
    public String file_key;
    public String url;
    public long time;
}
