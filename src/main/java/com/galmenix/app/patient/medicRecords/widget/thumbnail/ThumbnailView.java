/*
 * Shows up to three of the newest images of a thumbnail model and keeps them in step with its
 * image list. setViewModel binds the model, registers a list callback and draws once. After that,
 * inserts, moves and removals in the list trigger refresh, which first recomputes the model's
 * counts and flags and then loads the images. The callback is removed when the view leaves the
 * window or gets a new model, and is re-added on attach, so a detached view does no redraws.
 */
package com.galmenix.app.patient.medicRecords.widget.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;

import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.ThumbnailBinding2;
import com.galmenix.app.patient.common.image.GlideHelper;

public class ThumbnailView extends FrameLayout {
    ThumbnailBinding2 binding;
    /**
     * Null until setViewModel first runs, which makes the attach and detach hooks do nothing.
     */
    private ThumbnailViewModel boundViewModel;
    private ObservableList.OnListChangedCallback<ObservableList<HHCaseImageModel>> listCallback;

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.records_thumbnail_view, this, false);
        addView(binding.getRoot());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (boundViewModel != null) {
            // Remove-then-add leaves a single registration of the current callback, and the
            // refresh picks up list changes made while the view was detached.
            boundViewModel.images.removeOnListChangedCallback(listCallback);
            boundViewModel.images.addOnListChangedCallback(listCallback);
            refresh(boundViewModel);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (boundViewModel != null) {
            boundViewModel.images.removeOnListChangedCallback(listCallback);
        }
        super.onDetachedFromWindow();
    }

    public void setViewModel(ThumbnailViewModel viewModel) {
        // The old model's list must lose the old callback here, or its later changes would keep
        // redrawing this view with the old model's images.
        if (boundViewModel != null) {
            boundViewModel.images.removeOnListChangedCallback(listCallback);
        }
        binding.setViewModel(viewModel);
        boundViewModel = viewModel;
        // Redraws happen once on binding and afterwards through this callback.
        listCallback = new ObservableList.OnListChangedCallback<ObservableList<HHCaseImageModel>>() {
            @Override
            public void onItemRangeInserted(ObservableList<HHCaseImageModel> observableList, int positionStart, int itemCount) {
                // Redraws with the model captured when this callback was made, which is the same
                // one held in boundViewModel.
                refresh(viewModel);
            }

            @Override
            public void onItemRangeMoved(ObservableList<HHCaseImageModel> observableList, int fromPosition, int toPosition, int itemCount) {
                refresh(viewModel);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<HHCaseImageModel> observableList, int positionStart, int itemCount) {
                refresh(viewModel);
            }

            // Whole-list changes and in-place item changes do not redraw; only inserts, moves and
            // removals do.
            @Override
            public void onChanged(ObservableList<HHCaseImageModel> observableList) {

            }

            @Override
            public void onItemRangeChanged(ObservableList<HHCaseImageModel> observableList, int positionStart, int itemCount) {

            }
        };
        // viewModel must be non-null here because its list is dereferenced; RecordPhotoView only
        // calls this with a non-null model.
        viewModel.images.addOnListChangedCallback(listCallback);
        refresh(viewModel);
    }

    private void refresh(ThumbnailViewModel viewModel) {
        // Counts must come first, because bindThumbnails reads the two-image and three-image flags
        // that refreshCounts sets.
        viewModel.refreshCounts();
        bindThumbnails(viewModel);
    }

    private void bindThumbnails(ThumbnailViewModel viewModel) {
        // With an empty list nothing is loaded, which also keeps getThumbUrl from indexing
        // position -1.
        if(viewModel.hasImages()) {
            // The newest image goes to imageAction, the one before it to imageSecond, and the
            // third newest to imageFirst; with four images that is indexes 3, 2 and 1.
            GlideHelper.INSTANCE.loadImageWithPlaceholder(viewModel.getThumbUrl(ThumbnailViewModel.ThumPosition.top), binding.imageAction, R.drawable.hp_loading_icon_small);
            GlideHelper.INSTANCE.loadImageWithPlaceholder(viewModel.getThumbUrl(ThumbnailViewModel.ThumPosition.center), binding.imageSecond, R.drawable.hp_loading_icon_small);
            GlideHelper.INSTANCE.loadImageWithPlaceholder(viewModel.getThumbUrl(ThumbnailViewModel.ThumPosition.bottom), binding.imageFirst, R.drawable.hp_loading_icon_small);
        }
    }
}
