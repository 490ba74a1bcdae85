/*
 * Binds the address edit screen's views to an AddressEditViewModel in both directions. Observable
 * fields of the view model push text, a text color and click listeners into the views, and text
 * watchers carry typed text back into the fields through the three inverse listeners. Each
 * observed value owns a registration slot from 0 to 6 and a matching bit in mDirtyFlags.
 * onFieldChange sets the bit and the base class schedules a pass, in which executeBindings reads
 * and clears the bits and updates only the views whose masks match. The included toolbar binding
 * is invalidated, polled and executed along with this one.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.android.uikit.widget.HHEditText;
import com.galmenix.app.athena.R;
import com.xw.repo.XEditText;

public class AddressEditBinding2 extends AddressEditBinding{

    /**
     * Sized for 8 bindings; the root at index 0 includes the toolbar layout, and mapBindings puts
     * that layout's binding at index 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final XEditText phoneInput;
    private final LinearLayout pickLocationLayout;
    private final TextView addressText;
    private final HHEditText houseNumInput;
    private final Button saveButton;
    // One bit per observed value, 0x80 requests a full rebind
    private long mDirtyFlags = -1L;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"hh_bind_toolbar_layout"}, new int[]{7}, new int[]{R.layout.hh_bind_toolbar_layout});
        sViewsWithIds = null;
    }
    // Write edited text back into the view model
    private InverseBindingListener nameInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The text of addressInput is stored in the view model's name field; when the view
            // model or the field is null, the edit is not stored anywhere.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(addressInput);
            com.galmenix.app.patient.module.address.viewModel.AddressEditViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelNameField = viewModel.getNameField();
                if (viewModelNameField != null) {
                    viewModelNameField.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Carries phoneInput's text into the phone field in the same way.
     */
    private InverseBindingListener phoneInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
            com.galmenix.app.patient.module.address.viewModel.AddressEditViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelPhoneField = viewModel.getPhoneField();
                if (viewModelPhoneField != null) {
                    viewModelPhoneField.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies houseNumInput's text into the house number field, the same way as the listeners
     * above.
     */
    private InverseBindingListener addressInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(houseNumInput);
            com.galmenix.app.patient.module.address.viewModel.AddressEditViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelHouseNumField = viewModel.getHouseNumField();
                if (viewModelHouseNumField != null) {
                    viewModelHouseNumField.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and returns 8 entries, views or included bindings,
     * indexed by their binding tags and by the include table.
     */
    public AddressEditBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AddressEditBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observable slots, 0 to 6, as dispatched in onFieldChange. The root container,
        // addressInput and the toolbar binding at index 7 go to the base class; the other views
        // are kept in this class.
        super(bindingComponent, root, 7
                , (LinearLayout) bindings[0]
                , (XEditText) bindings[1]
                , (ToolbarBindingBase) bindings[7]
        );
        // mapBindings has finished with the binding tags, so each bound view's tag is reset to
        // null.
        this.container.setTag(null);
        this.addressInput.setTag(null);
        this.phoneInput = (XEditText) bindings[2];
        this.phoneInput.setTag(null);
        this.pickLocationLayout = (LinearLayout) bindings[3];
        this.pickLocationLayout.setTag(null);
        this.addressText = (TextView) bindings[4];
        this.addressText.setTag(null);
        this.houseNumInput = (HHEditText) bindings[5];
        this.houseNumInput.setTag(null);
        this.saveButton = (Button) bindings[6];
        this.saveButton.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Replaces the initial all-ones flags with the full-rebind bit and schedules the first
        // pass, so that pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are assigned rather than OR-ed, because 0x80 is part of every mask in
        // executeBindings and already covers any partial bits.
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is pending, including the toolbar bit 0x1. Otherwise the
            // toolbar's own state decides the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false, which tells the caller the
        // value was not applied.
        if (1 == variableId) {
            setViewModel((com.galmenix.app.patient.module.address.viewModel.AddressEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.galmenix.app.patient.module.address.viewModel.AddressEditViewModel ViewModel) {
        // Observes the view model itself in slot 6, so a change it reports with field id 0 sets
        // bit 0x40 through onChangeViewModel.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every view mask except the 0x80 watcher mask. A new view model
            // therefore re-registers every field slot, rewrites every view and swaps both click
            // listeners, while the text watchers stay as they are.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n: slot 4, for example, sets 0x10. Returning true makes the base
        // class request a rebind, and an unknown slot returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((ToolbarBindingBase) object, fieldId);
            case 1 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelAddress((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelDetail((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModel((com.galmenix.app.patient.module.address.viewModel.AddressEditViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(ToolbarBindingBase ToolbarLayout, int fieldId) {
        // Only field id 0 is handled, and any other id is ignored. Bit 0x1 matches none of the
        // masks in executeBindings, so a toolbar change only reaches the view through the
        // toolbar's own pass at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(ObservableField<String> ViewModelAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetail(ObservableField<String> ViewModelDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.galmenix.app.patient.module.address.viewModel.AddressEditViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated then sets a fresh bit and is handled in a later pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galmenix.app.patient.module.address.viewModel.AddressEditViewModel viewModel = mViewModel;
        int viewModelEnabledAddressTextColor = 0;
        String viewModelNameFieldGet1;
        String viewModelPhoneFieldGet;
        View.OnClickListener viewModelGetPickLocationListener;
        View.OnClickListener viewModelSaveClickListener;
        String viewModelDetailFieldGet1;
        String viewModelAddressFieldGet;

        // 0xfe is every bit except the toolbar's 0x1. When 0x1 is the only bit set, nothing is
        // read from the view model and the else branch leaves every value null.
        if ((dirtyFlags & 0xfeL) != 0) {
            // 0xc2 covers a full rebind, a new view model or a name field change. Worked example:
            // a typed name sets only 0x2, so only this block and the addressInput write below run.
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<String> viewModelNameField;
                if (viewModel != null) {
                    viewModelNameField = viewModel.getNameField();
                } else {
                    viewModelNameField = null;
                }
                // Points slot 1 at the current name field object, so the observer follows a
                // replaced view model or field; a null field leaves the slot observing nothing.
                updateRegistration(1, viewModelNameField);
                if (viewModelNameField != null) {
                    viewModelNameFieldGet1 = viewModelNameField.get();
                } else {
                    viewModelNameFieldGet1 = null;
                }
            } else {
                viewModelNameFieldGet1 = null;
            }
            // Slot 2 and bit 0x4 hold the view model's title field, whose text is written into
            // addressText.
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> viewModelAddressField;
                if (viewModel != null) {
                    viewModelAddressField = viewModel.getTitle();
                } else {
                    viewModelAddressField = null;
                }
                updateRegistration(2, viewModelAddressField);
                if (viewModelAddressField != null) {
                    viewModelAddressFieldGet = viewModelAddressField.get();
                } else {
                    viewModelAddressFieldGet = null;
                }
            } else {
                viewModelAddressFieldGet = null;
            }
            // Bit 0x8 tracks the location flag, which picks addressText's color:
            // R.color.hp_black_33 when true, and R.color.hp_hint when false or when there is no
            // view model.
            long enabledDirty = dirtyFlags & 0xc8L;
            if (enabledDirty != 0) {
                ObservableBoolean viewModelEnabled1;
                if (viewModel != null) {
                    viewModelEnabled1 = viewModel.getHasLocation();
                } else {
                    viewModelEnabled1 = null;
                }
                updateRegistration(3, viewModelEnabled1);
                boolean viewModelEnabled = false;
                if (viewModelEnabled1 != null) {
                    viewModelEnabled = viewModelEnabled1.get();
                }
                if (enabledDirty != 0) {
                    if (viewModelEnabled) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // The color resource is resolved only when 0x8, 0x40 or 0x80 is set. Otherwise the
                // value stays 0, and the matching guard below never applies it.
                viewModelEnabledAddressTextColor = getColorFromResource(addressText, viewModelEnabled ? R.color.hp_black_33 : R.color.hp_hint);
            }
            // Slot 4 and bit 0x10 hold the phone field, which feeds phoneInput.
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<String> viewModelPhoneField;
                if (viewModel != null) {
                    viewModelPhoneField = viewModel.getPhoneField();
                } else {
                    viewModelPhoneField = null;
                }
                updateRegistration(4, viewModelPhoneField);
                if (viewModelPhoneField != null) {
                    viewModelPhoneFieldGet = viewModelPhoneField.get();
                } else {
                    viewModelPhoneFieldGet = null;
                }
            } else {
                viewModelPhoneFieldGet = null;
            }
            // Slot 5 and bit 0x20 hold the house number field, which feeds houseNumInput.
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<String> viewModelDetailField;
                if (viewModel != null) {
                    viewModelDetailField = viewModel.getHouseNumField();
                } else {
                    viewModelDetailField = null;
                }
                updateRegistration(5, viewModelDetailField);
                if (viewModelDetailField != null) {
                    viewModelDetailFieldGet1 = viewModelDetailField.get();
                } else {
                    viewModelDetailFieldGet1 = null;
                }
            } else {
                viewModelDetailFieldGet1 = null;
            }
            // The listeners depend only on the view model itself, so they are read just for bits
            // 0x40 or 0x80. With no view model both stay null, and the click listeners on the
            // views are cleared below.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                viewModelGetPickLocationListener = viewModel.getPickLocationListener();
                viewModelSaveClickListener = viewModel.getSaveClickListener();
            } else {
                viewModelSaveClickListener = null;
                viewModelGetPickLocationListener = null;
            }
        } else {
            viewModelSaveClickListener = null;
            viewModelNameFieldGet1 = null;
            viewModelPhoneFieldGet = null;
            viewModelAddressFieldGet = null;
            viewModelGetPickLocationListener = null;
            viewModelDetailFieldGet1 = null;
            viewModelEnabledAddressTextColor = 0;
        }
        // Each write is guarded by the same mask that computed its value, so a value left null by
        // an unmatched mask never reaches a view.
        if ((dirtyFlags & 0xc2L) != 0) {
            // TextViewBindingAdapter.setText returns early when the text equals what the view
            // already shows, so a typed name echoed back from the field leaves the view as it is.
            TextViewBindingAdapter.setText(this.addressInput, viewModelNameFieldGet1);
        }
        // Watchers are attached only on a full rebind, as from the constructor or a later
        // invalidateAll. A new view model needs no new watchers, because the inverse listeners
        // read mViewModel at the moment they fire.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.addressInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.houseNumInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressInverseListener);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneFieldGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.pickLocationLayout.setOnClickListener(viewModelGetPickLocationListener);
            this.saveButton.setOnClickListener(viewModelSaveClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.addressText.setTextColor(viewModelEnabledAddressTextColor);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, viewModelAddressFieldGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.houseNumInput, viewModelDetailFieldGet1);
        }
        // The included toolbar's pending bindings run after this layout's own, on every pass.
        executeBindingsOn(titleBar);
    }
}
