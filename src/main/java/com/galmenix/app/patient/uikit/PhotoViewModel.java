/*
 * Lets a screen take or pick a photo, crop it square and upload a file. pickPhotoClick requests
 * camera and storage permissions; on grant a bottom sheet offers three items, where position 0
 * starts a capture and remembers its path and position 1 opens a gallery pick. The host activity
 * must forward results to handleActivityResult. It sends a captured path or picked URI to UCrop
 * and returns the cropped file's path once cropping finishes; the caller then passes that path to
 * upload. One HHUploader with a 30-second timeout is created in the constructor, and its listener
 * hides the loading dialog and reports the file key or failure to the listener from the latest
 * upload call.
 */
package com.galmenix.app.patient.uikit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galmenix.android.sdk.module.common.uploader.HHUploadListener;
import com.galmenix.android.sdk.module.common.uploader.HHUploadResponse;
import com.galmenix.android.sdk.module.common.uploader.HHUploader;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.common.text.FilePathHelper;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class PhotoViewModel extends HPViewModel {
    /**
     * Set by upload and read by the uploader callbacks, so upload must run before any result
     * arrives.
     */
    private OnUploadListener uploadListener;
    protected Activity activity;
    private HHUploader uploader;
    /**
     * Kept between starting the capture and handling its result, when cropFromPath reads it.
     */
    private String photoPath;

    public final View.OnClickListener pickPhotoClick;

    public PhotoViewModel(Activity activity) {
        super(activity);
        pickPhotoClick = v -> onPickClick(v);
        this.activity = activity;
        uploader = new HHUploader();
        // 30 * 1000 = 30000 ms, i.e. 30 seconds.
        uploader.setTimeOutTime(30 * 1000);
        uploader.addListener(new HHUploadListener() {
            @Override
            public void onProgress(int progress, String msg) {

            }

            @Override
            public void onSuccess(HHUploadResponse response) {
                hideLoading();
                // Only the file_key of the response reaches the caller.
                uploadListener.onSuccess(response.file_key);
            }

            @Override
            public void onFail(String code, String msg) {
                // Hides the loading dialog and shows the failure toast before the caller is told.
                onUploadFail();
                uploadListener.onFail();
            }
        });
    }

    private void onPickClick(View v) {
        requestPhotoPermission();
    }

    private void onUploadFail() {
        try {
            hideLoading();
            showToast(activity.getString(R.string.hp_upload_fail_tips));
        } catch (Exception e) {
            Logger.d(e.toString(), new Object[0]);
        }
    }

    protected void requestPhotoPermission() {
        // All three permissions are requested together; the granted and denied callbacks each
        // receive the affected list.
        AndPermission.with(context)
                .runtime()
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(data -> onPermissionGranted(data))
                .onDenied(data -> onPermissionDenied(data))
                .start();
    }

    private void onPermissionGranted(List grantedPermissions) {
        showPickDialog();
    }

    private void onPermissionDenied(List deniedPermissions) {
        showToast("你拒绝了权限，无法选择");
    }

    private void showPickDialog() {
        // The array must have at least three entries, since items 0 to 2 are read without checks.
        String[] items = context.getResources().getStringArray(R.array.hp_select_photo);

        new QMUIBottomSheet.BottomListSheetBuilder(context)
                .addItem(items[0])
                .addItem(items[1])
                .addItem(items[2])
                .setOnSheetItemClickListener((dialog, itemView, position, tag)
                        -> onPickItemClick(dialog, itemView, position, tag)).build().show();
    }

    private void onPickItemClick(QMUIBottomSheet dialog,
                                 View itemView, int position, String tag) {
        dialog.dismiss();
        // Position 2 and any other position only dismiss the sheet.
        switch (position) {
            case 0:
                photoPath = IntentRouter.captureImage(activity);
                break;
            case 1:
                IntentRouter.pickImage(activity);
                break;
            default:
        }
    }

    private String getPhotoPath() {
        return photoPath;
    }

    public void upload(String path, OnUploadListener listener) {
        uploadListener = listener;
        showLoading();
        // Queues the path on the shared uploader; the outcome comes back through the listener
        // registered in the constructor.
        uploader.addFilePath(path);
    }

    private void cropFromPath(Activity activity, String path) {
        // A null or empty path, e.g. from a capture that never returned a path, starts no crop.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            startCrop(activity, Uri.fromFile(file));
        }
    }


    private void startCrop(Activity activity, Uri uri) {
        // A timestamp file name in the "header" directory gives each crop its own output file.
        String cropPath = FilePathHelper.getDirPath(activity, "header")
                + System.currentTimeMillis() + ".jpg";
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.hp_blue));
        options.setToolbarColor(ContextCompat.getColor(context, R.color.hp_blue));
        // Forces a 1:1 aspect ratio and caps the output at 600 x 600 pixels.
        UCrop.of(uri, Uri.fromFile(new File(cropPath)))
                .withAspectRatio(1, 1)
                .withMaxResultSize(600, 600)
                .withOptions(options)
                .start(activity);
    }

    public String handleActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other result code returns null.
        if (resultCode == -1) {
            switch (requestCode) {
                // captured photo
                case 10006:
                    cropFromPath(activity, getPhotoPath());
                    break;
                // picked image
                case 10005:
                    if (data == null) {
                        break;
                    }
                    startCrop(activity, data.getData());
                    break;
                // Only the crop result returns a path; the other cases start a crop and return
                // null.
                case UCrop.REQUEST_CROP:
                    Uri cropUri = UCrop.getOutput(data);
                    if (cropUri != null) {
                        return cropUri.getPath();
                    }
                    break;
            }
        }
        return null;
    }

    public interface OnUploadListener {
        void onSuccess(String key);

        void onFail();
    }
}
