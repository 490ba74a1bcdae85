/*
 * Drives photo capture, compression, upload and submit checks for the record components. A photo
 * RecordEvent from EventBus stores the target component id, asks for camera and storage
 * permissions, and shows a sheet that starts the camera or the picker. The activity result is
 * compressed, added to that component and handed to the shared uploader. This helper listens to
 * the uploader singleton from construction until unregisterUploader, and to EventBus between
 * register and unregister. The upload callbacks and canSubmit loop over components directly, so
 * getComponents must have run first.
 */
package com.galmenix.app.patient.medicRecords.viewModel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.common.collect.Lists;
import com.galmenix.android.sdk.module.common.HHImageCompress;
import com.galmenix.android.sdk.module.common.uploader.HHUploadListener;
import com.galmenix.android.sdk.module.common.uploader.HHUploadResponse;
import com.galmenix.android.sdk.module.common.uploader.HHUploader;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.medicRecords.RecordNavigator;
import com.galmenix.app.patient.uikit.HPViewModel;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordHelper extends HPViewModel implements HHUploadListener {

    /**
     * Notified after any photo sheet item is chosen, including one that starts neither the camera
     * nor the picker.
     */
    public interface OnPhotoWays {
        void onStart();
    }

    private Activity activity;
    private Handler handler;
    /**
     * Set when the camera is launched and read back on request code 10006; it is not cleared after
     * use.
     */
    private String cameraImagePath;
    /**
     * Target of photo additions and deletions; photo and list events set it, and it stays 0 until
     * one arrives.
     */
    private int selectedComponentId;  // 当前item 的id
    private HHImageCompress compressor;
    private OnPhotoWays photoWaysListener;
    private RecordUploadCallback uploadCallback;

    private List<RecordComponent> components;
    /**
     * A compression failure shows the failing path as a toast; success goes to onCompressed.
     */
    private HHImageCompress.HHImageCompressListener compressListener = new HHImageCompress.HHImageCompressListener() {
        @Override
        public void onSuccess(List<String> images) {
            onCompressed(images);
        }

        @Override
        public void onError(String path) {
            showToast(path);
        }
    };

    public RecordHelper(Activity activity) {
        super(activity);
        this.activity = activity;
        // The Handler binds to the thread that constructs this helper and is used to defer
        // deletions.
        handler = new Handler();
        HHUploader.getUploader().addListener(this);
    }

    public  List<RecordComponent>  getComponents() {
        // Loaded once per helper, so the component grids persist across calls.
        if(components == null) {
             components = ComponentLoader.getComponents(context);
        }
        return components;
    }

    // 获取压缩前的原始照片
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are dropped; an unknown request code leaves selected null and
        // nothing is compressed.
        if (resultCode != Activity.RESULT_OK) return;

        List<String> selected = null;

        switch (requestCode) {
            case 10005:
                selected = Matisse.obtainPathResult(data);
                break;
            case 10006:
                // Uses the path recorded when the sheet launched the camera; without it nothing is
                // compressed.
                if (!TextUtils.isEmpty(cameraImagePath)) {
                    selected = Lists.newArrayList();
                    selected.add(cameraImagePath);
                }
                break;
        }

        if (null != selected) {
            Logger.d("do compress images");
            getCompressor().compress(selected, compressListener);
        }
    }

    // 压缩完成
    private void onCompressed(List<String> images) {
        // If no component matches the selected id, the compressed images are neither added nor
        // uploaded.
        RecordComponent c = findSelectedComponent();
        if(c != null) {
            c.addPhotos(images);
            // Uploads the compressed paths; the results come back through onSuccess and onFail.
            HHUploader.getUploader().upload(images);
        }
    }

    private HHImageCompress getCompressor() {
        if(this.compressor == null) {
            compressor = new HHImageCompress(context);
        }
        return compressor;
    }

    // 根据当前选中的类型，找出选中的item
    private RecordComponent findSelectedComponent() {
        // Returns null before getComponents has run, so compressed images and deletions are
        // dropped then.
        if(components == null) return  null;
        for (RecordComponent c: components) {
            if(c.matches(selectedComponentId)) {
                return c;
            }
        }
        return null;
    }

    private void requestCameraPermission() {
        AndPermission.with(activity).runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(p -> onPermissionGranted(p))
                .onDenied(p -> onPermissionDenied(p))
                .start();
    }

    private void onPermissionGranted(List<String> p) {
        showPhotoSheet();
    }

    private void onPermissionDenied(List<String> p) {
        showToast("没有拍照权限");
    }

    private void showPhotoSheet() {
        String[] hp_select_photo = context.getResources().getStringArray(R.array.hp_select_photo);
        // Offers three items; only positions 0 and 1 start a capture.
        new QMUIBottomSheet.BottomListSheetBuilder(context)
                .addItem(hp_select_photo[0])
                .addItem(hp_select_photo[1])
                .addItem(hp_select_photo[2])
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> onSheetItemClick(dialog, itemView, position, tag))
                .build()
                .show();
    }

    private void onSheetItemClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        dialog.dismiss();
        switch (position){
            case 0:
                // 调用相机
                cameraImagePath = IntentRouter.captureImage(activity);
                break;
            case 1:
                // 调用系统相册
                RecordNavigator.openPicker(activity);
                break;
        }

        // Runs for every position, after the dialog is dismissed.
        if(this.photoWaysListener != null) {
            photoWaysListener.onStart();
        }
    }


    public void register() {
        EventBus.getDefault().register(this);
    }


    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordEvent msg) {
        switch (msg.type) {
            case photo:
                selectedComponentId = msg.getComponentId();
                requestCameraPermission();
                break;
            case del:
                // Deletion ignores the event's component id and applies to the last selected
                // component.
                deletePhotos(msg.photos);
                break;
            case list:
                selectedComponentId = msg.getComponentId();
                break;
        }
    }

    private void deletePhotos(List<String> photos) {
        // Posting defers the removal to a later pass of the handler's looper instead of running it
        // inside the event dispatch.
        handler.post(() -> onPhotosDeleted(photos));

    }

    private void onPhotosDeleted(List<String> photos) {
        // 从当前选中的component中移除删除的照片
        notifyComponentDeleted(photos);
    }

    private void notifyComponentDeleted(List<String> photos) {
        RecordComponent c = findSelectedComponent();
        if(c != null) {
            c.removePhotos(photos);
        }
    }

    @Override
    public void onSuccess(HHUploadResponse res) {
        onUploadSuccess(res);
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onFail(String s, String key) {
        Logger.d("upload error ----" + s);
        // Stops at the first component whose grid claims the failed key.
        for (RecordComponent c: components) {
            if(c.onUploadError(key)) {
                break;
            }
        }
    }

    public void unregisterUploader() {
        HHUploader.getUploader().removeListener(this);}

    private void onUploadSuccess(HHUploadResponse res) {
        for (RecordComponent c:
             components) {
            // Every component sees every response; the returned flag is not used.
            c.applyUploadResponse(res);
        }
        checkUploadComplete();
    }

    private void checkUploadComplete() {
        // Completes only when some component holds images and none reports unuploaded ones, so an
        // empty form never triggers the callback.
        if(!hasPhotos() || hasUploading()) {
            return;
        }
        if(uploadCallback != null) {
            uploadCallback.onComplate();
        }
    }

    public boolean canSubmit(boolean hasDesc) {
        // Example: no description and no images gives the first toast; a description with one
        // image still unuploaded gives the second.
        if(!(hasDesc || hasPhotos())) {
            showToast("请上传图片或者填写描述");
            return false;
        }

        if(hasUploading()) {
            showToast("图片上传未完成");
            return false;
        }
        return true;
    }

    /**
     * True when any component grid reports unuploaded images.
     */
    private boolean hasUploading() {
        for (RecordComponent c:
             components) {
            if(c.isFull()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any component grid holds images.
     */
    private boolean hasPhotos() {
        for (RecordComponent c: components) {
            if(c.isUploading()) {
                return true;
            }
        }
        return false;
    }
}
