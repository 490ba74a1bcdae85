package com.galmenix.app.patient.module.health.widget.report;

import static org.junit.Assert.assertEquals;

import com.galmenix.android.sdk.module.common.uploader.HHUploadListener;
import com.galmenix.android.sdk.module.common.uploader.HHUploadResponse;
import com.galmenix.android.sdk.module.common.uploader.HHUploader;
import com.galmenix.app.patient.ServerSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Uploads files through the SDK's uploader and waits for their answers, in the files' order. */
final class HealthRecordsTestUpload {
    private HealthRecordsTestUpload() {
    }

    static String upload(File file) {
        return upload(new File[]{file}).get(0).file_key;
    }

    static List<HHUploadResponse> upload(File... files) {
        List<HHUploadResponse> done = new ArrayList<>();
        HHUploadListener listener = new HHUploadListener() {
            @Override
            public void onSuccess(HHUploadResponse response) {
                done.add(response);
            }

            @Override
            public void onProgress(int progress, String filePath) {
            }

            @Override
            public void onFail(String reason, String filePath) {
                throw new AssertionError(reason);
            }
        };
        HHUploader.getUploader().addListener(listener);
        List<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getAbsolutePath());
        HHUploader.getUploader().upload(paths);
        ServerSession.idleUntil(() -> done.size() == files.length);
        HHUploader.getUploader().removeListener(listener);
        assertEquals(files.length, done.size());
        done.sort((x, y) -> paths.indexOf(x.filePath) - paths.indexOf(y.filePath));
        return done;
    }
}
