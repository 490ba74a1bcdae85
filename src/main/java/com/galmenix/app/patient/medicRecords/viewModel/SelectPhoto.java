/*
 * View model subclass that passes null to its parent and declares a listener type for chosen image
 * paths.
 */
package com.galmenix.app.patient.medicRecords.viewModel;

import com.galmenix.app.patient.uikit.HPViewModel;

import java.util.List;

public class SelectPhoto extends HPViewModel {

    public interface OnSelectListener {
        void onSelect(List<String> images);
    }



    protected SelectPhoto() {
        super(null);
    }
}
