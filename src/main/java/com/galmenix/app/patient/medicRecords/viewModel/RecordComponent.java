/*
 * Pairs a template component's name and id with its own photo grid view model, and forwards every
 * photo operation to that grid. RecordHelper finds a component by id with matches, adds local
 * image paths, routes upload results and errors, and removes photos. isFull reports the grid's
 * unuploaded state and isUploading reports whether the grid holds any images; RecordHelper reads
 * them as its uploading and has-photos checks.
 */
package com.galmenix.app.patient.medicRecords.viewModel;

import android.content.Context;

import com.google.common.collect.Lists;
import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.android.sdk.module.common.uploader.HHUploadResponse;
import com.galmenix.app.patient.medicRecords.widget.RecordPhotoViewModel;

import java.util.List;

public class RecordComponent {
    private String name;
    private int componentId;

    private RecordPhotoViewModel photoGrid;

    RecordComponent(Context context, String name, int componentId) {
        this.name = name;
        this.componentId = componentId;
        this.photoGrid = new RecordPhotoViewModel(context, componentId);
    }

    public String getName() {
        return name;
    }

    public RecordPhotoViewModel getGrid() {
        return photoGrid;
    }

    boolean matches(int componentId) {
        return this.componentId == componentId;
    }

    void addPhotos(List<String> images) {
        photoGrid.addImages(toCaseImages(images));
    }

    /**
     * Both the small and the full image field get the same local path; no separate thumbnail is
     * made.
     */
    private List<HHCaseImageModel> toCaseImages(List<String> images) {
        List<HHCaseImageModel> r = Lists.newArrayList();
        for (String p : images) {
            HHCaseImageModel image = new HHCaseImageModel();
            image.smallImage = p;
            image.imageurl = p;
            r.add(image);
        }
        return r;
    }

    boolean applyUploadResponse(HHUploadResponse res) {
        return photoGrid.onUploadFinished(res);
    }

    /**
     * The result tells whether this grid held the failed key; RecordHelper stops at the first
     * component that returns true.
     */
    boolean onUploadError(String key) {
        return photoGrid.markUploading(key);
    }

    boolean removePhotos(List<String> photos) {
        return photoGrid.removeImages(photos);
    }

    public List<HHCaseImageModel> getPhotos() {
        return photoGrid.getImages();
    }

    boolean isFull() {
        return photoGrid.hasUnuploaded();
    }

    boolean isUploading() {
        return photoGrid.hasImages.get();
    }
}
