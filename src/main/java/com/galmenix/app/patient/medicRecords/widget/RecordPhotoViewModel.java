/*
 * Holds the photos of one record slot, identified by an index, and wraps a thumbnail model that
 * owns the image list. Clicks on the slot and on its thumbnail list become events on the default
 * EventBus carrying that index, so a listener elsewhere decides what to open. Upload state comes
 * in through markUploading and onUploadFinished, which find images by local path and update the
 * thumbnail model's shared flags and counts.
 */
package com.galmenix.app.patient.medicRecords.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

import com.google.common.collect.Lists;
import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.android.sdk.module.common.uploader.HHUploadResponse;
import com.galmenix.app.patient.medicRecords.viewModel.EventType;
import com.galmenix.app.patient.medicRecords.viewModel.RecordEvent;
import com.galmenix.app.patient.medicRecords.widget.thumbnail.ThumbnailViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecordPhotoViewModel extends BaseObservable {
    public final View.OnClickListener clickListener = view -> onViewClick(view);
    public final ObservableBoolean hasImages = new ObservableBoolean(false);
    private ThumbnailViewModel thumbnails;
    /**
     * Same value as the index the constructor's list-click lambda captures, so both event kinds
     * carry one slot number.
     */
    private int position;

    public ThumbnailViewModel getThumbnails() {
        return thumbnails;
    }

    public RecordPhotoViewModel(Context context, int index) {
        super();
        position = index;
        thumbnails = new ThumbnailViewModel(context, Lists.newArrayList());
        // The thumbnail model runs this before it opens its upload list, so every list click also
        // posts a list event for this slot.
        thumbnails.setOnListClick(() -> {
            postListEvent(index);
        });
    }

    private void onViewClick(View v) {
        postPhotoEvent();
    }

    private static void postListEvent(int index) {
        EventBus.getDefault().post(new RecordEvent(index, EventType.list));
    }

    private void postPhotoEvent() {
        EventBus.getDefault().post(new RecordEvent(position, EventType.photo));
    }

    public void addImages(List<HHCaseImageModel> images) {
        thumbnails.images.addAll(images);
        // hasImages is recomputed after each add or remove. The addAll also fires the thumbnail
        // view's list callback, which redraws the stack.
        hasImages.set(thumbnails.hasImages());
    }

    //上传完成
    public boolean onUploadFinished(HHUploadResponse response) {
        for (HHCaseImageModel image : thumbnails.images) {
            // Matching is by local path, so every image with that path gets the server key and
            // time, each followed by a count and progress refresh. The return value is false in
            // every case.
            if (TextUtils.equals(image.imageurl, response.filePath)) {
                image.s3key = response.file_key;
                image.ultimemin = response.time;
                thumbnails.refreshCounts();
            }
        }
        return false;
    }

    public boolean markUploading(String filePath) {
        for (HHCaseImageModel image : thumbnails.images) {
            if (TextUtils.equals(image.imageurl, filePath)) {
                // Only the shared uploading flag is raised, on the first matching image;
                // updateProgress lowers it again once progress reaches 100.
                thumbnails.uploading.set(true);
                return true;
            }
        }
        return false;
    }

    public boolean removeImages(List<String> result) {
        boolean dataChanged = false;
        for (String image : result) {
            // Each path removes at most one image, and dataChanged reports whether any path
            // matched at all.
            if (thumbnails.removeImage(image)) {
                dataChanged = true;
            }
        }
        hasImages.set(thumbnails.hasImages());
        return dataChanged;
    }

    public List<HHCaseImageModel> getImages() {
        // Returns the live list itself, so a caller's changes to it fire the thumbnail view's
        // callbacks too.
        return thumbnails.images;
    }

    public boolean hasUnuploaded() {
        return thumbnails.hasUnuploaded();
    }
}
