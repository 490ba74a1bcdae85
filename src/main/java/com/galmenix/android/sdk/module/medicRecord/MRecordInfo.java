/*
 * Holds the case images of one call as HHCaseImageModel entries and tells each watcher the new
 * count after every add.
 */
package com.galmenix.android.sdk.module.medicRecord;

import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.android.sdk.utils.observable.ObservableBoolean;

import java.util.ArrayList;
import java.util.List;

/**
 * The case images taken during one call; watchers hear the count.
 */
public class MRecordInfo {
    private final ArrayList<HHCaseImageModel> photos = new ArrayList<>();
    private final List<ObservableBoolean.OnChange<Integer>> watchers = new ArrayList<>();

    /**
     * Returns the live list, not a copy; changes made through it notify no watchers.
     */
    public ArrayList<HHCaseImageModel> getPhotos() {
        return photos;
    }

    public void addPhoto(String path) {
        HHCaseImageModel m = new HHCaseImageModel();
        m.imageurl = path;
        photos.add(m);
        for (ObservableBoolean.OnChange<Integer> w : watchers) w.onChange(photos.size());
    }

    public void watch(ObservableBoolean.OnChange<Integer> watcher) {
        watchers.add(watcher);
        // A new watcher hears the current count at once, for example 0 before any photo.
        watcher.onChange(photos.size());
    }
}
