package com.galmenix.app.patient.medicRecords.viewModel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

/**
 * The observable fields update bound views. content and title are plain fields and send no change
 * notice.
 */
public class RecordFormViewModel extends BaseObservable {
    public final ObservableBoolean hasPhotos = new ObservableBoolean();
    public final ObservableBoolean canSubmit = new ObservableBoolean();
    public final ObservableInt progress = new ObservableInt();
    public final ObservableBoolean isUploading = new ObservableBoolean();
    public String content;
    public String title;
}
