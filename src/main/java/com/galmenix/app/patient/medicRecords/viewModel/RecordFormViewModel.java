/*
 * Data binding state for one record form item: observable upload failure, video flag, upload
 * progress and selectability, plus plain content and title strings that don't notify on change.
 */
package com.galmenix.app.patient.medicRecords.viewModel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

public class RecordFormViewModel extends BaseObservable {
    public final ObservableBoolean uploadFailed = new ObservableBoolean();
    public final ObservableBoolean isVideo = new ObservableBoolean();
    public final ObservableInt progress = new ObservableInt();
    public final ObservableBoolean selectable = new ObservableBoolean();
    public String content;
    public String title;
}
