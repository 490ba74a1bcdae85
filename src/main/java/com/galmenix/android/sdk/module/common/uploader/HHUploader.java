/*
 * Singleton uploader that queues each path as one task on a single worker thread, so files go up
 * one at a time in queue order. send reads the whole file and wraps its name and Base64 content in
 * a JSON body. post sends that body and parses the Base64-encoded JSON HHModel reply. Events are
 * posted to the main thread and delivered to a copy of the listeners taken at that moment. Failed
 * paths collect in errorList, and queuing a path again removes it from there.
 */
package com.galmenix.android.sdk.module.common.uploader;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.galmenix.android.sdk.config.NetEnvironmental;
import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.model.HHModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads local files, one after another on a background thread, to the SDK's file service and
 * tells the listeners on the main thread. Paths that failed are kept in the error list until they
 * are queued again.
 */
public class HHUploader {
    private static final String PATH = "/upload/file";
    private static HHUploader sUploader;

    private final List<HHUploadListener> listeners = new ArrayList<>();
    private final List<String> errorList = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Applied as both the connect and the read timeout of each connection when it is opened; the
     * default is 60 seconds.
     */
    private int timeOut = 60 * 1000;

    public static synchronized HHUploader getUploader() {
        if (sUploader == null) sUploader = new HHUploader();
        return sUploader;
    }

    public void setTimeOutTime(int millis) {
        timeOut = millis;
    }

    public synchronized void addListener(HHUploadListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeListener(HHUploadListener listener) {
        listeners.remove(listener);
    }

    public synchronized List<String> getErrorList() {
        // Returns a copy, so callers can iterate it while uploads keep changing the list.
        return new ArrayList<>(errorList);
    }

    public void upload(List<String> paths) {
        for (String p : paths) addFilePath(p);
    }

    public void addFilePath(String path) {
        synchronized (this) {
            // Removed before queuing, so a retried path leaves the error list until it fails
            // again.
            errorList.remove(path);
        }
        worker.execute(() -> send(path));
    }

    private void send(String path) {
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            // Progress is only ever 0, sent once the file has been read, and 100 on success; no
            // values in between are sent.
            notifyProgress(0, path);
            JsonObject body = new JsonObject();
            body.addProperty("name", new File(path).getName());
            body.addProperty("data", Base64.encodeToString(bytes, Base64.NO_WRAP));
            HHModel<HHUploadResponse> model = post(body.toString());
            // A null reply, a non-zero code or a missing payload all count as failure. When there
            // is a reply, its msg becomes the reason; otherwise a fixed text is used.
            if (model == null || model.code != 0 || model.data == null) {
                fail(model == null ? "上传失败" : model.msg, path);
                return;
            }
            HHUploadResponse res = model.data;
            // Sets filePath to the local path so listeners can match the result to the file they
            // queued.
            res.filePath = path;
            notifyProgress(100, path);
            main.post(() -> {
                for (HHUploadListener l : snapshot()) l.onSuccess(res);
            });
        } catch (IOException | RuntimeException e) {
            fail(e.getMessage() == null ? "上传失败" : e.getMessage(), path);
        }
    }

    private HHModel<HHUploadResponse> post(String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(uploadUrl()).openConnection();
        c.setConnectTimeout(timeOut);
        c.setReadTimeout(timeOut);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            byte[] reply = readAll(in);
            // The reply body is Base64 text that decodes to the JSON envelope.
            String text = new String(Base64.decode(reply, Base64.DEFAULT), StandardCharsets.UTF_8);
            return new Gson().fromJson(text, new TypeToken<HHModel<HHUploadResponse>>() {}.getType());
        } finally {
            c.disconnect();
        }
    }

    private static String uploadUrl() throws IOException {
        String host = NetEnvironmental.isTest() ? "https://test.service.example/sdk" : "https://sec.service.example/sdk";
        String server = NetEnvironmental.serverAddress();
        // A configured server address replaces the built-in host, with /sdk inserted before the
        // path.
        String url = server == null ? host + PATH : server + "/sdk" + PATH;
        String token = HHNetApplicationConfig.getUserToken();
        // The user token, when set, goes into the query string URL-encoded.
        return token == null ? url : url + "?userToken=" + URLEncoder.encode(token, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void fail(String reason, String path) {
        synchronized (this) {
            // A path appears at most once in the error list, however often it fails.
            if (!errorList.contains(path)) errorList.add(path);
        }
        main.post(() -> {
            for (HHUploadListener l : snapshot()) l.onFail(reason, path);
        });
    }

    private void notifyProgress(int progress, String path) {
        main.post(() -> {
            for (HHUploadListener l : snapshot()) l.onProgress(progress, path);
        });
    }

    private synchronized List<HHUploadListener> snapshot() {
        return new ArrayList<>(listeners);
    }
}
