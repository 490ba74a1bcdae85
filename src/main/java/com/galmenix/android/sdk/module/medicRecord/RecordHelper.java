package com.galmenix.android.sdk.module.medicRecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes case images with the camera during a call: each photo is saved in the app's files under
 * the order and kept in MRecordInfo; then the callback sends them to the doctor.
 */
public class RecordHelper {
    static final int REQUEST_TAKE = 10106;

    private final Activity activity;
    private final MRecordInfo records = new MRecordInfo();
    private Runnable callback;
    private Runnable onWays;
    private String orderId;

    public RecordHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setOnWays(Runnable onWays) {
        this.onWays = onWays;
    }

    public MRecordInfo getMRecords() {
        return records;
    }

    public void bindOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The camera opens; the call switches to audio while it is away.
     */
    public void doTakeSheet() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) return;
        if (onWays != null) onWays.run();
        activity.startActivityForResult(intent, REQUEST_TAKE);
    }

    public void onPhotos(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE || resultCode != Activity.RESULT_OK || data == null) return;
        Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
        if (bitmap == null) return;
        File dir = new File(activity.getFilesDir(), "case/" + (orderId == null ? "none" : orderId));
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            Logger.e(e.toString(), new Object[0]);
            return;
        }
        records.addPhoto(file.getAbsolutePath());
        if (callback != null) callback.run();
    }

    /** The paths of the images taken, joined by commas, to be kept with the screen's state. */
    public String getTakePath() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < records.getPhotos().size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(records.getPhotos().get(i).imageurl);
        }
        return sb.toString();
    }

    public void resumePath(String paths) {
        if (TextUtils.isEmpty(paths)) return;
        for (String path : paths.split(",")) records.addPhoto(path);
    }

    public void release() {
        callback = null;
        onWays = null;
    }
}
