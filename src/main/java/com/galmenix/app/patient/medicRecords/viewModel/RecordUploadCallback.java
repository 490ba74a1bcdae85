/*
 * RecordHelper notifies it once images exist and none remain unuploaded.
 */
package com.galmenix.app.patient.medicRecords.viewModel;

public interface RecordUploadCallback {
    void onComplate();
}
