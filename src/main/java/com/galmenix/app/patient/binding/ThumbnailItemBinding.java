/*
 * Binds a ThumbnailViewModel to a layout of three radius images, a title, a progress bar, a
 * placeholder and a play icon. The model and five of its observables each take a registration slot
 * and a dirty bit from 0x1 to 0x20, with 0x40 meaning rebind all and the starting -1 setting every
 * bit until the constructor runs. Change callbacks only set bits, and executeBindings rereads the
 * dirty parts of the model and updates the matching views. Upload state shows or hides the
 * placeholder and play icon, progress drives the bar, two flags drive the first two images, and
 * the click listener goes on the action image.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.patient.medicRecords.widget.thumbnail.ThumbnailViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ThumbnailItemBinding extends ThumbnailBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  // loading
  private final View placeholderView;

  private final ImageView playIcon;
  private final ProgressBar progressBar;
  // views to bind.
  private final RelativeLayout rootLayout;
  // dirty flag
  private long mDirtyFlags = -1;

  public ThumbnailItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings returns eight views: 0 is the root layout, 1 to 4 go to the base class, and 5 to
    // 7 are the progress bar, placeholder and play icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ThumbnailItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index 4 (the title) is passed before index 3 (the action image) to match the base
    // constructor's parameter order.
    super(bindingComponent, root, 6, (QMUIRadiusImageView) bindings[1],
        (QMUIRadiusImageView) bindings[2], (TextView) bindings[4], (QMUIRadiusImageView) bindings[3]);

    this.imageFirst.setTag(null);
    this.imageSecond.setTag(null);

    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);

    this.progressBar = (ProgressBar) bindings[5];
    this.progressBar.setTag(null);

    this.placeholderView = (View) bindings[6];
    this.placeholderView.setTag(null);

    this.playIcon = (ImageView) bindings[7];
    this.playIcon.setTag(null);

    this.titleText.setTag(null);
    this.imageAction.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x40 is part of every mask in executeBindings, so this single bit refreshes all views.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;

    // Only variable id 1 is the view model; any other id returns false.
    if (1 == variableId) {
      setViewModel((ThumbnailViewModel) variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setViewModel(ThumbnailViewModel viewModel) {
    // Moves the slot-5 observer to the new model; passing null only drops the old one.
    updateRegistration(5, viewModel);
    this.viewModel = viewModel;

    synchronized (this) {
      // Bit 0x20 is also in every mask, so a new model refreshes every view.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateRegistration calls; an unknown slot returns false.
    switch (localFieldId) {
      case 0:
        return onChangeLoading((ObservableBoolean) object, fieldId);
      case 1:
        return onChangeProgress((ObservableInt) object, fieldId);
      case 2:
        return onChangeShowOne((ObservableBoolean) object, fieldId);
      case 3:
        return onChangeShowTwo((ObservableBoolean) object, fieldId);
      case 4:
        return onChangeTitle((ObservableField<String>) object, fieldId);
      case 5:
        return onChangeViewModel((ThumbnailViewModel) object, fieldId);
    }
    return false;
  }

  /**
   * Each handler marks its bit only for field id 0, the notice an observable sends on set; other
   * ids return false and leave the flags unchanged.
   */
  private boolean onChangeLoading(ObservableBoolean remoteFieldId, int fieldId) {
    switch (fieldId) {
      case 0:
        {
          synchronized (this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
    }
    return false;
  }

  private boolean onChangeProgress(ObservableInt remoteFieldId, int fieldId) {
    switch (fieldId) {
      case 0:
        {
          synchronized (this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
    }
    return false;
  }

  private boolean onChangeShowOne(ObservableBoolean remoteFieldId, int fieldId) {
    switch (fieldId) {
      case 0:
        {
          synchronized (this) {
            mDirtyFlags |= 0x4L;
          }
          return true;
        }
    }
    return false;
  }

  private boolean onChangeShowTwo(ObservableBoolean remoteFieldId, int fieldId) {
    switch (fieldId) {
      case 0:
        {
          synchronized (this) {
            mDirtyFlags |= 0x8L;
          }
          return true;
        }
    }
    return false;
  }

  private boolean onChangeTitle(ObservableField<String> remoteFieldId, int fieldId) {
    switch (fieldId) {
      case 0:
        {
          synchronized (this) {
            mDirtyFlags |= 0x10L;
          }
          return true;
        }
    }
    return false;
  }

  /**
   * Fires on a whole-model change notice and sets the same bit as setViewModel.
   */
  private boolean onChangeViewModel(ThumbnailViewModel remoteFieldId, int fieldId) {
    switch (fieldId) {
      case 0:
        {
          synchronized (this) {
            mDirtyFlags |= 0x20L;
          }
          return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears under the lock, so changes during this pass set fresh bits for the next
    // one.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field variables
    int viewModelProgressGet = 0;
    int viewModelShowImages1Visibility = 0;
    int viewModelShowImages2Visibility = 0;
    int viewModelUploadingVisibility = 0;
    int viewModelProgressVisibility = 0;
    android.view.View.OnClickListener viewModelClickListener = null;
    ObservableBoolean viewModelUploading = null;
    ObservableInt viewModelProgress = null;
    ObservableBoolean viewModelShowImages2 = null;
    ObservableField<String> viewModelTitle = null;
    ObservableBoolean viewModelShowImages1 = null;
    java.lang.String viewModelTitleGet = null;
    boolean viewModelUploadingGet = false;
    boolean viewModelShowImages1Get = false;
    boolean viewModelShowImages2Get = false;
    boolean viewModelProgressComplete = false;
    // With a null model, uploading and both image flags read false, progress 0 and title null:
    // both images, the placeholder and the play icon become GONE, the bar shows 0 and stays
    // visible, and the click listener is removed.
    com.galmenix.app.patient.medicRecords.widget.thumbnail.ThumbnailViewModel viewModel =
        this.viewModel;

    if ((dirtyFlags & 0x7fL) != 0) {

      if ((dirtyFlags & 0x60L) != 0) {

        // clickListener is a plain field, so it is reread only under 0x20 or 0x40.
        if (viewModel != null) {
          // read viewModel.clickListener
          viewModelClickListener = viewModel.clickListener;
        }
      }
      if ((dirtyFlags & 0x61L) != 0) {

        if (viewModel != null) {
          // read viewModel.uploading
          viewModelUploading = viewModel.uploading;
        }
        // Re-pointing slot 0 at the current flag, or clearing it with null, stops a replaced
        // model's flag from marking this binding dirty.
        updateRegistration(0, viewModelUploading);

        if (viewModelUploading != null) {
          // read viewModel.uploading.get()
          viewModelUploadingGet = viewModelUploading.get();
        }
        if ((dirtyFlags & 0x61L) != 0) {
          if (viewModelUploadingGet) {
            dirtyFlags |= 0x1000L;
          } else {
            dirtyFlags |= 0x800L;
          }
        }
        // True gives 0 (VISIBLE) and false gives 8 (GONE), applied to both the placeholder and the
        // play icon.
        viewModelUploadingVisibility = viewModelUploadingGet ? 0 : 8;
      }
      if ((dirtyFlags & 0x62L) != 0) {

        if (viewModel != null) {
          // read viewModel.progress
          viewModelProgress = viewModel.progress;
        }
        updateRegistration(1, viewModelProgress);

        if (viewModelProgress != null) {
          // read viewModel.progress.get()
          viewModelProgressGet = viewModelProgress.get();
        }

        // Only exactly 100 counts as complete: 99 keeps the bar visible, and a null progress field
        // reads as 0.
        viewModelProgressComplete = viewModelProgressGet == 100;
        if ((dirtyFlags & 0x62L) != 0) {
          if (viewModelProgressComplete) {
            dirtyFlags |= 0x100L;
          } else {
            dirtyFlags |= 0x80L;
          }
        }
        // the progress bar is hidden once the upload reaches 100
        viewModelProgressVisibility = viewModelProgressComplete ? 8 : 0;
      }
      if ((dirtyFlags & 0x64L) != 0) {

        // Slot 2 watches the hasTwoImages flag, which drives imageFirst.
        if (viewModel != null) {
          // read viewModel.showImages1
          viewModelShowImages1 = viewModel.hasTwoImages;
        }
        updateRegistration(2, viewModelShowImages1);

        if (viewModelShowImages1 != null) {
          // read viewModel.showImages1.get()
          viewModelShowImages1Get = viewModelShowImages1.get();
        }
        if ((dirtyFlags & 0x64L) != 0) {
          if (viewModelShowImages1Get) {
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }
        viewModelShowImages1Visibility = viewModelShowImages1Get ? 0 : 8;
      }
      if ((dirtyFlags & 0x68L) != 0) {

        // Slot 3 watches the hasThreeImages flag, which drives imageSecond.
        if (viewModel != null) {
          // read viewModel.showImages2
          viewModelShowImages2 = viewModel.hasThreeImages;
        }
        updateRegistration(3, viewModelShowImages2);

        if (viewModelShowImages2 != null) {
          // read viewModel.showImages2.get()
          viewModelShowImages2Get = viewModelShowImages2.get();
        }
        if ((dirtyFlags & 0x68L) != 0) {
          if (viewModelShowImages2Get) {
            dirtyFlags |= 0x4000L;
          } else {
            dirtyFlags |= 0x2000L;
          }
        }
        viewModelShowImages2Visibility = viewModelShowImages2Get ? 0 : 8;
      }
      if ((dirtyFlags & 0x70L) != 0) {

        // Slot 4 watches countText, which is shown in titleText.
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.countText;
        }
        updateRegistration(4, viewModelTitle);

        if (viewModelTitle != null) {
          // read viewModel.title.get()
          viewModelTitleGet = viewModelTitle.get();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x64L) != 0) {

      this.imageFirst.setVisibility(viewModelShowImages1Visibility);
    }
    if ((dirtyFlags & 0x68L) != 0) {

      this.imageSecond.setVisibility(viewModelShowImages2Visibility);
    }
    if ((dirtyFlags & 0x62L) != 0) {

      // Example: progress moving from 40 to 100 sets only 0x2; 0x2 & 0x62 passes and every other
      // mask gives zero, so the bar gets 100 and GONE while no other view is touched.
      this.progressBar.setProgress(viewModelProgressGet);

      this.progressBar.setVisibility(viewModelProgressVisibility);
    }
    if ((dirtyFlags & 0x61L) != 0) {

      this.placeholderView.setVisibility(viewModelUploadingVisibility);

      this.playIcon.setVisibility(viewModelUploadingVisibility);
    }
    if ((dirtyFlags & 0x70L) != 0) {

      TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
    }
    if ((dirtyFlags & 0x60L) != 0) {

      this.imageAction.setOnClickListener(viewModelClickListener);
    }
  }
}
