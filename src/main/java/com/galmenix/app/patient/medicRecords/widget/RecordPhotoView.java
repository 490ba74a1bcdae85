/*
 * A frame view that inflates the record photo layout once, when it is built. setViewModel then
 * binds the item model and passes that model's thumbnail model on to the nested thumbnail view.
 */
package com.galmenix.app.patient.medicRecords.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.ThumbnailBinding;

public class RecordPhotoView extends FrameLayout {
    ThumbnailBinding binding;

    public RecordPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout is inflated with attachToParent false and then added by hand, so the
        // binding's root becomes this frame's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.records_photo_view, this, false);
        addView(binding.getRoot());
    }

    public void setViewModel(RecordPhotoViewModel viewModel) {
        binding.setItem(viewModel);
        // A null model still clears the item binding, but the nested thumbnail view stays bound to
        // whatever model it had before.
        if(null != viewModel) {
            binding.thumbnail.setViewModel(viewModel.getThumbnails());
        }
    }
}
