package com.galmenix.android.sdk.module.common.uploader;

import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.galmenix.android.sdk.core.net.HHNetErrorHelper;
import com.galmenix.android.sdk.core.net.NetRequest;
import com.galmenix.android.sdk.core.net.RequestQueues;
import com.galmenix.android.sdk.core.open.SDKNetConfig;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.android.uikit.ContextHolder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uploads files to the SDK's file service, one request per file, and tells every listener how
 * each upload ends.
 */
public class HHUploader {
    private final List<HHUploadListener> listeners = new ArrayList<>();
    private int timeOutTime = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;

    public void setTimeOutTime(int timeOutTime) {
        this.timeOutTime = timeOutTime;
    }

    public void addListener(HHUploadListener listener) {
        listeners.add(listener);
    }

    /**
     * Starts uploading the file at path; a file that can't be read fails at once.
     */
    public void addFilePath(String path) {
        File file = new File(path);
        byte[] bytes;
        try {
            bytes = readFile(file);
        } catch (IOException e) {
            notifyFail("-1", "文件读取失败");
            return;
        }
        NetRequest<HHUploadResponse> request = new NetRequest<>(new UploadConfig(file.getName(), bytes),
                this::notifySuccess, error -> notifyFail(String.valueOf(error.getCode()), HHNetErrorHelper.getMessage(error)));
        request.setRetryPolicy(new DefaultRetryPolicy(timeOutTime, 0, 1f));
        RequestQueues.getInstance(ContextHolder.getContext()).add(request);
    }

    private static byte[] readFile(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) throw new IOException("short read");
                read += n;
            }
        }
        return bytes;
    }

    private void notifySuccess(HHUploadResponse response) {
        for (HHUploadListener listener : new ArrayList<>(listeners)) listener.onSuccess(response);
    }

    private void notifyFail(String code, String msg) {
        for (HHUploadListener listener : new ArrayList<>(listeners)) listener.onFail(code, msg);
    }

    /**
     * The file goes as Base64 in the JSON body, with its name.
     */
    private static class UploadConfig extends SDKNetConfig {
        UploadConfig(String name, byte[] bytes) {
            super(null, new HashMap<>());
            mBody.put("fileName", name);
            mBody.put("file", Base64.encodeToString(bytes, Base64.NO_WRAP));
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<HHUploadResponse>>() {}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/upload/file";
        }
    }
}
