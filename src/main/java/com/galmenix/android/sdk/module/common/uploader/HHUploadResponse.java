package com.galmenix.android.sdk.module.common.uploader;

import java.io.Serializable;

/**
 * The stored file: file_key is its path on the file host.
 */
public class HHUploadResponse implements Serializable {
    public String file_key;
}
