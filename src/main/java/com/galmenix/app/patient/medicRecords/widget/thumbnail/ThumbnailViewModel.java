/*
 * Holds an observable list of case images and derives from it what a thumbnail stack shows: a
 * count text, two-image and three-image flags, an upload percentage and an uploading flag. These
 * derived values are current only after refreshCounts runs following a list change, and
 * getThumbUrl depends on its flags. A click first runs an optional listener and then opens the
 * upload list screen with the images.
 */
package com.galmenix.app.patient.medicRecords.widget.thumbnail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.app.patient.application.IntentRouter;

import java.util.List;

public class ThumbnailViewModel extends BaseObservable {
    public final View.OnClickListener clickListener = view -> onViewClick(view);

    public final ObservableField<String> countText = new ObservableField<>();
    public final ObservableArrayList<HHCaseImageModel> images = new ObservableArrayList<>();

    public final ObservableBoolean hasThreeImages = new ObservableBoolean();
    public final ObservableBoolean hasTwoImages = new ObservableBoolean();
    /**
     * Percentage from 0 to 100 of images whose haveUpload is true; only updateProgress sets it.
     */
    public final ObservableInt progress = new ObservableInt();
    /**
     * Raised from outside this class and lowered only by updateProgress when progress hits 100.
     */
    public final ObservableBoolean uploading = new ObservableBoolean();
    public final ObservableField<String> countValue = new ObservableField<String>();

    private Context context;
    private OnListClick listener;

    public ThumbnailViewModel(Context context, List<HHCaseImageModel> images) {
        super();
        this.context = context;
        this.images.addAll(images);
    }

    private void onViewClick(View v) {
        notifyListClick();
    }

    public void setOnListClick(OnListClick l) {
        listener = l;
    }

    private void notifyListClick() {
        if(null != listener) {
            listener.onClick();
        }
        // The upload list opens whether or not a listener is set, and always after the listener
        // has run.
        IntentRouter.openUploadList(context, images, "");
    }

    public interface OnListClick {
        void onClick();
    }

    public void refreshCounts() {
        // Both texts carry the current size; with three images they become 共3张 and 3.
        countText.set("共" + images.size() + "张");
        countValue.set(images.size() + "");
        hasThreeImages.set(images.size() >= 3);
        hasTwoImages.set(images.size() >= 2);
        updateProgress();
    }

    public boolean hasImages() {
        return !images.isEmpty();
    }

    private void updateProgress() {
        // An empty list counts as fully uploaded and returns before the uploading flag is touched.
        if(images.isEmpty()) {
            progress.set(100);
            return;
        }
        int i = 0;
        for(HHCaseImageModel model : images) {
            if(model.haveUpload()) {
                i++;
            }
        }
        // Integer division rounds down: 2 of 3 uploaded gives 200 / 3 = 66, so only a fully
        // uploaded list reaches 100.
        progress.set(i * 100 / images.size());
        if(progress.get() == 100) {
            uploading.set(false);
        }
    }

    public boolean removeImage(String image) {
        for (HHCaseImageModel item : images) {
            if (TextUtils.equals(item.imageurl, image)) {
                // Returning right after the removal stops the loop before the iterator touches the
                // changed list, and only the first matching image is removed.
                images.remove(item);
                return true;
            }
        }
        return false;
    }

    enum ThumPosition {
        top, center, bottom
    }

    String getThumbUrl(ThumPosition position) {
        // The index arithmetic assumes at least one image; with five images, top, center and
        // bottom are indexes 4, 3 and 2.
        int last = images.size() - 1;
        switch (position) {
            case top:
                return images.get(last).getSmallUrl();
            case center:
                // Null means the list is too short to fill that slot.
                return hasTwoImages.get() ? images.get(last - 1).getSmallUrl() : null;
            case bottom:
                return hasThreeImages.get() ? images.get(last - 2).getSmallUrl() : null;
        }
        return null;
    }

    public boolean hasUnuploaded() {
        for(HHCaseImageModel model : images) {
            // An image counts as not uploaded while its s3key is null or empty; this check does
            // not use haveUpload.
            if(TextUtils.isEmpty(model.s3key)) {
                return true;
            }
        }
        return false;
    }
}
