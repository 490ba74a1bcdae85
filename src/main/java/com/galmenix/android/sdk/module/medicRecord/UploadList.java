package com.galmenix.android.sdk.module.medicRecord;

import com.galmenix.android.sdk.model.HHCaseImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The case images handed to the upload list screen.
 */
public class UploadList extends ArrayList<HHCaseImageModel> {
    public UploadList(List<HHCaseImageModel> photos) {
        super(photos);
    }
}
