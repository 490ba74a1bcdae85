/*
 * Binds a GrowthItem to a form of three FloatEditView inputs, three text views, a confirm button
 * and a unit view, in both directions. The item and six of its observables each take a
 * registration slot and a dirty bit; change callbacks only set bits under the lock, and
 * executeBindings later rereads the item for the set bits and pushes the values into the views.
 * Three inverse listeners run the other way, copying typed text back into the same ObservableField
 * that fills that input. Bit 0x80 means rebind everything and is the only bit that installs the
 * text watchers.
 */
package com.galmenix.app.patient.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.health.growth.GrowthItem;
import com.galmenix.app.patient.uikit.widget.FloatEditView;

public class GrowthEditBinding extends GrowthBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 9 to 13 of the mapBindings array are resolved by view id through this table, and the
   * constructor hands them to the base class.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 9);
    sViewsWithIds.put(R.id.hp_toolbar_line, 10);
    sViewsWithIds.put(R.id.height_title, 11);
    sViewsWithIds.put(R.id.h_wight_title, 12);
    sViewsWithIds.put(R.id.header_title, 13);
  }

  private final TextView headerTitle;
  private final Button confirmButton;
  private final FloatEditView heightInput;
  private final TextView heightTitle;
  private final FloatEditView nameInput;
  private final TextView weightTitle;
  private final FloatEditView weightInput;
  /**
   * Bits 0x1 to 0x40 follow registration slots 0 to 6 and 0x80 means rebind everything; the
   * starting -1 sets every bit until the constructor's invalidateAll narrows it to 0x80.
   */
  private long mDirtyFlags = -1;

  /**
   * Receives the 14-slot view array from mapBindings; index 0 is the root LinearLayout and indexes
   * 1 to 6 and 8 become this class's own views.
   */
  private GrowthEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 7, (TextView) bindings[12], (TextView) bindings[13],
        (TextView) bindings[11], (LinearLayout) bindings[0], (View) bindings[10],
        (TextView) bindings[7], (Toolbar) bindings[9]);

    this.contentLayout.setTag(null);

    this.heightTitle = (TextView) bindings[1];
    this.heightTitle.setTag(null);

    this.weightTitle = (TextView) bindings[2];
    this.weightTitle.setTag(null);

    this.headerTitle = (TextView) bindings[3];
    this.headerTitle.setTag(null);

    this.nameInput = (FloatEditView) bindings[4];
    this.nameInput.setTag(null);

    this.heightInput = (FloatEditView) bindings[5];
    this.heightInput.setTag(null);

    this.weightInput = (FloatEditView) bindings[6];
    this.weightInput.setTag(null);

    this.confirmButton = (Button) bindings[8];
    this.confirmButton.setTag(null);

    this.unitView.setTag(null);

    // Links the root view to this binding so the binding can be looked up from the view later.
    setRootTag(root);
    // Queues the first pass with only 0x80 set, which fills every view and attaches the text
    // watchers.
    invalidateAll();
  }

  public GrowthEditBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated root and returns 14 views; sIncludes is null, so no included
    // layouts are resolved.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns instead of OR-ing because every mask tested in executeBindings contains 0x80, so
      // this one bit already refreshes every view.
      mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reports pending work while any bit waits for executeBindings, which zeroes the field.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;

    // Only variable id 1 maps to the growth item; any other id is reported back as not set.
    if (1 == variableId) {
      setGrowthItem((GrowthItem) variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setGrowthItem(GrowthItem growthItem) {
    // Moves the slot-5 observer from the old item to the new one (null just drops it), so
    // whole-item change notices reach onChangeViewModel.
    updateRegistration(5, growthItem);
    this.growthItem = growthItem;

    synchronized (this) {
      // Bit 0x20 is in every per-field mask, so a new item refreshes all views but leaves the text
      // watchers alone, since those need 0x80.
      mDirtyFlags |= 0x20L;
    }
    // Tells observers of this binding that property id 1 changed before the rebind is queued.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes a change from registration slot N to its handler; slot numbers match the
    // updateRegistration calls, and an unknown slot returns false.
    switch (localFieldId) {
      case 0:
        return onChangeName((ObservableField<String>) object, fieldId);
      case 1:
        return onChangeHeight((ObservableField<String>) object, fieldId);
      case 2:
        return onChangeWeight((ObservableField<String>) object, fieldId);
      case 3:
        return onChangeButtonVisible((ObservableBoolean) object, fieldId);
      case 4:
        return onChangeHeader((ObservableField<String>) object, fieldId);
      case 5:
        return onChangeViewModel((GrowthItem) object, fieldId);
      case 6:
        return onChangeButtonText((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  /**
   * Each handler sets only its own bit and only for field id 0, the whole-object notice that an
   * ObservableField sends on set; any other field id returns false and leaves the flags unchanged.
   */
  private boolean onChangeName(ObservableField<String> remoteFieldId, int fieldId) {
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

  private boolean onChangeHeight(ObservableField<String> remoteFieldId, int fieldId) {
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

  private boolean onChangeWeight(ObservableField<String> remoteFieldId, int fieldId) {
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

  private boolean onChangeButtonVisible(ObservableBoolean remoteFieldId, int fieldId) {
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

  private boolean onChangeHeader(ObservableField<String> remoteFieldId, int fieldId) {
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
   * Fires when the GrowthItem itself reports a whole-object change, setting the same bit as
   * setGrowthItem so every field is reread.
   */
  private boolean onChangeViewModel(GrowthItem remoteFieldId, int fieldId) {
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

  private boolean onChangeButtonText(ObservableField<String> remoteFieldId, int fieldId) {
    switch (fieldId) {
      case 0:
        {
          synchronized (this) {
            mDirtyFlags |= 0x40L;
          }
          return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the shared flags under the lock, so a change that lands while views are
    // being updated sets a fresh bit and gets its own pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field variables
    java.lang.String growthItemNameGet = null;
    boolean growthItemButtonVisibleGet = false;
    ObservableField<java.lang.String> growthItemName = null;
    ObservableBoolean growthItemButtonVisible = null;
    int growthItemButtonVisibleAndroidDatabindingInverseBindingAdapterVisibilityDefaultGONEVISIBLE =
        0;
    java.lang.String growthItemWeightGet = null;
    java.lang.String growthItemHeightGet = null;
    ObservableField<java.lang.String> growthItemButtonText = null;
    Spanned growthItemUnitGet = null;
    ObservableField<java.lang.String> growthItemHeight = null;
    ObservableField<java.lang.String> growthItemHeader = null;
    java.lang.String growthItemHeaderGet = null;
    android.view.View.OnClickListener growthItemConfirmGet = null;
    // Reads the bound item once; with a null item every value below stays null, false or zero, so
    // texts are cleared, click listeners removed and heightTitle set to GONE.
    com.galmenix.app.patient.module.health.growth.GrowthItem growthItem = this.growthItem;
    ObservableField<java.lang.String> growthItemWeight = null;
    android.view.View.OnClickListener growthItemUnitClickGet = null;
    java.lang.String growthItemButtonTextGet = null;

    // 0xff covers every bit, so the reads are skipped only when nothing is dirty.
    if ((dirtyFlags & 0xffL) != 0) {

      if ((dirtyFlags & 0xa0L) != 0) {

        // The two click listeners and the Spanned unit text come from plain getters rather than
        // observables, so they refresh only under bits 0x20 or 0x80.
        if (growthItem != null) {
          // read growthItem.confirmListener
          growthItemConfirmGet = growthItem.getSubmitClickListener();
          // read growthItem.unitClickListener
          growthItemUnitClickGet = growthItem.getVideoClickListener();
          // read growthItem.unit
          growthItemUnitGet = growthItem.getQaTips();
        }
      }
      // Bit 0x1 tracks the getHeight field, whose text ends up in nameInput and which nameListener
      // writes back to.
      if ((dirtyFlags & 0xa1L) != 0) {

        if (growthItem != null) {
          // read growthItem.name
          growthItemName = growthItem.getHeight();
        }
        // Re-pointing slot 0 at the current field, or at null, stops edits to a replaced item's
        // field from marking this binding dirty.
        updateRegistration(0, growthItemName);

        if (growthItemName != null) {
          // read growthItem.name.get()
          growthItemNameGet = growthItemName.get();
        }
      }
      // Bit 0x2 tracks the getMemberName field, shown in weightTitle.
      if ((dirtyFlags & 0xa2L) != 0) {

        if (growthItem != null) {
          // read growthItem.height
          growthItemHeight = growthItem.getMemberName();
        }
        updateRegistration(1, growthItemHeight);

        if (growthItemHeight != null) {
          // read growthItem.height.get()
          growthItemHeightGet = growthItemHeight.get();
        }
      }
      // Bit 0x4 tracks the getWeight field, which fills heightInput and is the target of
      // heightListener.
      if ((dirtyFlags & 0xa4L) != 0) {

        if (growthItem != null) {
          // read growthItem.weight
          growthItemWeight = growthItem.getWeight();
        }
        updateRegistration(2, growthItemWeight);

        if (growthItemWeight != null) {
          // read growthItem.weight.get()
          growthItemWeightGet = growthItemWeight.get();
        }
      }
      // Bit 0x8 tracks the getShowEmptyTips flag, which drives heightTitle's visibility.
      if ((dirtyFlags & 0xa8L) != 0) {

        if (growthItem != null) {
          // read growthItem.buttonVisible
          growthItemButtonVisible = growthItem.getShowEmptyTips();
        }
        updateRegistration(3, growthItemButtonVisible);

        if (growthItemButtonVisible != null) {
          // read growthItem.buttonVisible.get()
          growthItemButtonVisibleGet = growthItemButtonVisible.get();
        }
        if ((dirtyFlags & 0xa8L) != 0) {
          if (growthItemButtonVisibleGet) {
            dirtyFlags |= 0x200L;
          } else {
            dirtyFlags |= 0x100L;
          }
        }
        // 0 is View.VISIBLE and 8 is View.GONE; a null flag reads as false, so only true shows the
        // title.
        growthItemButtonVisibleAndroidDatabindingInverseBindingAdapterVisibilityDefaultGONEVISIBLE =
            growthItemButtonVisibleGet ? 0 : 8;
      }
      // Bit 0x10 tracks the getHeadCircumference field, which fills weightInput and is the target
      // of weightListener.
      if ((dirtyFlags & 0xb0L) != 0) {

        if (growthItem != null) {
          // read growthItem.header
          growthItemHeader = growthItem.getHeadCircumference();
        }
        updateRegistration(4, growthItemHeader);

        if (growthItemHeader != null) {
          // read growthItem.header.get()
          growthItemHeaderGet = growthItemHeader.get();
        }
      }
      // Bit 0x40 tracks the getCreateTime field, which becomes headerTitle's text.
      if ((dirtyFlags & 0xe0L) != 0) {

        if (growthItem != null) {
          // read growthItem.buttonText
          growthItemButtonText = growthItem.getCreateTime();
        }
        updateRegistration(6, growthItemButtonText);

        if (growthItemButtonText != null) {
          // read growthItem.buttonText.get()
          growthItemButtonTextGet = growthItemButtonText.get();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0xa8L) != 0) {

      // Each view update is gated by the same mask as the read that produced its value, so only
      // affected views are touched.
      this.heightTitle.setVisibility(
          growthItemButtonVisibleAndroidDatabindingInverseBindingAdapterVisibilityDefaultGONEVISIBLE);
    }
    if ((dirtyFlags & 0xa2L) != 0) {

      TextViewBindingAdapter.setText(this.weightTitle, growthItemHeightGet);
    }
    if ((dirtyFlags & 0xe0L) != 0) {

      TextViewBindingAdapter.setText(this.headerTitle, growthItemButtonTextGet);
    }
    if ((dirtyFlags & 0xa1L) != 0) {

      TextViewBindingAdapter.setText(this.nameInput, growthItemNameGet);
    }
    if ((dirtyFlags & 0x80L) != 0) {

      // Runs only on 0x80, so the watchers are attached once per full rebind; each listener reads
      // this.growthItem when text changes, so swapping the item needs no new watcher.
      TextViewBindingAdapter.setTextWatcher(this.nameInput,
          (TextViewBindingAdapter.BeforeTextChanged) null,
          (TextViewBindingAdapter.OnTextChanged) null,
          (TextViewBindingAdapter.AfterTextChanged) null, nameListener);
      TextViewBindingAdapter.setTextWatcher(this.heightInput,
          (TextViewBindingAdapter.BeforeTextChanged) null,
          (TextViewBindingAdapter.OnTextChanged) null,
          (TextViewBindingAdapter.AfterTextChanged) null, heightListener);
      TextViewBindingAdapter.setTextWatcher(this.weightInput,
          (TextViewBindingAdapter.BeforeTextChanged) null,
          (TextViewBindingAdapter.OnTextChanged) null,
          (TextViewBindingAdapter.AfterTextChanged) null, weightListener);
    }
    if ((dirtyFlags & 0xa4L) != 0) {

      // Example: a change to only the getWeight field sets 0x4; 0x4 & 0xa4 is nonzero while every
      // other mask gives zero, so heightInput is the only view rewritten in that pass.
      TextViewBindingAdapter.setText(this.heightInput, growthItemWeightGet);
    }
    if ((dirtyFlags & 0xb0L) != 0) {

      TextViewBindingAdapter.setText(this.weightInput, growthItemHeaderGet);
    }
    if ((dirtyFlags & 0xa0L) != 0) {

      // With a null item both views receive null, which removes any earlier click listener.
      this.confirmButton.setOnClickListener(growthItemConfirmGet);
      this.unitView.setOnClickListener(growthItemUnitClickGet);
      TextViewBindingAdapter.setText(this.unitView, growthItemUnitGet);
    }
  }

  /**
   * Copies nameInput's text into the item's getHeight field, the same field that fills nameInput;
   * the set raises a slot-0 change, which marks bit 0x1 and queues a rebind. Nothing is written
   * when the item or the field is null.
   */
  private InverseBindingListener nameListener =
      new InverseBindingListener() {

        @Override
        public void onChange() {

          String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);

          // Reads the item at call time, so edits go to whichever item is bound now.
          com.galmenix.app.patient.module.health.growth.GrowthItem growthItemTemp = growthItem;

          boolean growthItemJavaLangObjectNull = false;
          boolean growthItemNameJavaLangObjectNull = false;

          growthItemJavaLangObjectNull = (growthItemTemp) != (null);
          if (growthItemJavaLangObjectNull) {

            ObservableField<java.lang.String> growthItemName =
                growthItemTemp.getHeight();

            growthItemNameJavaLangObjectNull = (growthItemName) != (null);
            if (growthItemNameJavaLangObjectNull) {

              growthItemName.set(((String) (callbackArg_0)));
            }
          }
        }
      };
  /**
   * Same pattern for heightInput, writing into the getWeight field that also fills it.
   */
  private InverseBindingListener heightListener =
      new InverseBindingListener() {

        @Override
        public void onChange() {

          String callbackArg_0 = TextViewBindingAdapter.getTextString(heightInput);

          com.galmenix.app.patient.module.health.growth.GrowthItem growthItemTemp = growthItem;

          boolean growthItemJavaLangObjectNull = false;
          boolean growthItemWeightJavaLangObjectNull = false;

          growthItemJavaLangObjectNull = (growthItemTemp) != (null);
          if (growthItemJavaLangObjectNull) {

            ObservableField<java.lang.String> growthItemWeight =
                growthItemTemp.getWeight();

            growthItemWeightJavaLangObjectNull = (growthItemWeight) != (null);
            if (growthItemWeightJavaLangObjectNull) {

              growthItemWeight.set(((String) (callbackArg_0)));
            }
          }
        }
      };
  /**
   * Same pattern for weightInput, writing into the getHeadCircumference field that also fills it.
   */
  private InverseBindingListener weightListener =
      new InverseBindingListener() {

        @Override
        public void onChange() {

          String callbackArg_0 = TextViewBindingAdapter.getTextString(weightInput);

          com.galmenix.app.patient.module.health.growth.GrowthItem growthItemTemp = growthItem;

          boolean growthItemJavaLangObjectNull = false;
          boolean growthItemHeaderJavaLangObjectNull = false;

          growthItemJavaLangObjectNull = (growthItemTemp) != (null);
          if (growthItemJavaLangObjectNull) {

            ObservableField<java.lang.String> growthItemHeader =
                growthItemTemp.getHeadCircumference();

            growthItemHeaderJavaLangObjectNull = (growthItemHeader) != (null);
            if (growthItemHeaderJavaLangObjectNull) {

              growthItemHeader.set(((String) (callbackArg_0)));
            }
          }
        }
      };
}
