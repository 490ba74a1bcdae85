/*
 * Binds an edit-member screen to an AddMemberViewModel. Four of its observables (birthday,
 * submitText, birthdayUnset, name) fill a title text and its color, a bottom button label and an
 * edit text, and four click listeners go to the bottom, left and right buttons and a layout. Text
 * typed into the edit text flows back into viewModel.name through an inverse-binding listener, so
 * the name is two-way. Setters and callbacks only set bits in mDirtyFlags (1 birthday, 2
 * submitText, 4 birthdayUnset, 8 name, 16 view model, 32 full invalidate); executeBindings takes
 * and clears them under the lock and rewrites only the views whose masks match.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.android.uikit.widget.HHEditText;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.family.viewModel.AddMemberViewModel;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class FamilyEditBinding extends FamilyToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views without binding expressions that still need a reference go by id to slots 7, 8 and
        // 9 of the bindings array, which mapBindings sizes to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.main_content, 9);
    }

    /**
     * Reads the edit text's current string and stores it in viewModel.name. With no view model or
     * no name field, the typed text is dropped. The listener is attached only when bit 32 is set
     * in executeBindings.
     */
    private InverseBindingListener mEditTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String editTextInputTextValue = TextViewBindingAdapter.getTextString(mboundView1);
            AddMemberViewModel viewModel = FamilyEditBinding.this.viewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> viewModelInputText = viewModel.name;
                boolean inputTextNotNull = viewModelInputText != null;
                if (inputTextNotNull) {
                    viewModelInputText.set(editTextInputTextValue);
                }
            }

        }
    };
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    private final HHEditText mboundView1;
    private final LinearLayout mboundView2;

    public FamilyEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FamilyEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the parent the views it holds, taken from slots 3 to 9 of the array; 5 is the
        // number of observable slots, 0 to 4.
        super(bindingComponent,
                root,
                5,
                (TextView) bindings[3],
                (Button) bindings[6],
                (Button) bindings[4],
                (QMUILinearLayout) bindings[9],
                (Button) bindings[5],
                (Toolbar) bindings[8],
                (LinearLayout) bindings[7]);
        // -1 marks every bit dirty until invalidateAll narrows it to 32.
        this.mDirtyFlags = -1L;
        this.titleText.setTag((Object) null);
        this.bottomButton.setTag((Object) null);
        this.leftButton.setTag((Object) null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (HHEditText) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.rightButton.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is part of every mask in executeBindings, so the first pass reads all four
            // observables, sets all listeners and attaches the text watcher.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only variable id 1 is handled; any other id returns false and nothing is stored.
        if (1 == variableId) {
            this.setViewModel((AddMemberViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(AddMemberViewModel viewModel) {
        // Slot 4 is the view model itself, so its own change notifications with fieldId 0 set bit
        // 16.
        this.updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 is in masks 48 to 56, so a new view model refreshes every text, color and
            // listener. The text watcher, which needs bit 32, is not attached again.
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registrations in executeBindings: 0 birthday, 1 submitText, 2
        // birthdayUnset, 3 name, 4 the view model. Only fieldId 0 marks a bit; other ids return
        // false.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelName((ObservableField< String >) object, fieldId);
            case 1:
                return this.onChangeViewModelHint((ObservableField< String >) object, fieldId);
            case 2:
                return this.onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return this.onChangeViewModelDesc((ObservableField< String >) object, fieldId);
            case 4:
                return this.onChangeViewModel((AddMemberViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelName(ObservableField<String> viewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelHint(ObservableField<String> viewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelEnabled(ObservableBoolean viewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelDesc(ObservableField<String> viewModelDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel(AddMemberViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags together means changes made during this pass set fresh bits
        // for another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AddMemberViewModel viewModel = this.viewModel;
        View.OnClickListener viewModelMainClick;
        View.OnClickListener viewModelFirstClick;
        View.OnClickListener viewModelSecondClick;
        View.OnClickListener viewModelThirdClick;
        String viewModelTitleGet;
        String viewModelFirstButtonTextGet;
        int viewModelTitleColor;
        String viewModelInputTextGet;
        // 63 is all six bits. When none is set, every value stays null or 0 through the final else
        // branch, and no mask below matches.
        if ((dirtyFlags & 63L) != 0L) {
            // The four listeners are plain fields, not observables, so they are read only on bits
            // 16 or 32 (mask 48). Assigning new listeners on the view model later does not reach
            // the views until setViewModel or invalidateAll runs.
            if ((dirtyFlags & 48L) != 0L && viewModel != null) {
                viewModelMainClick = viewModel.birthdayClick;
                viewModelFirstClick = viewModel.submitClick;
                viewModelSecondClick = viewModel.cancelClick;
                viewModelThirdClick = viewModel.saveClick;
            } else {
                viewModelMainClick = null;
                viewModelFirstClick = null;
                viewModelSecondClick = null;
                viewModelThirdClick = null;
            }

            if ((dirtyFlags & 49L) != 0L) {
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.birthday;
                } else {
                    viewModelTitle = null;
                }

                // Slot 0 now listens to the current birthday observable, so a later set on it
                // marks bit 1.
                this.updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                } else {
                    viewModelTitleGet = null;
                }
            } else {
                viewModelTitleGet = null;
            }

            if ((dirtyFlags & 50L) != 0L) {
                ObservableField<String> viewModelFirstButtonText;
                if (viewModel != null) {
                    viewModelFirstButtonText = viewModel.submitText;
                } else {
                    viewModelFirstButtonText = null;
                }

                this.updateRegistration(1, viewModelFirstButtonText);
                if (viewModelFirstButtonText != null) {
                    viewModelFirstButtonTextGet = viewModelFirstButtonText.get();
                } else {
                    viewModelFirstButtonTextGet = null;
                }
            } else {
                viewModelFirstButtonTextGet = null;
            }

            // 52 = 32|16|4. birthdayUnset true gives the hp_hint color; false or missing gives
            // hp_black_33. Both are resolved through titleText's context.
            if ((dirtyFlags & 52L) != 0L) {
                ObservableBoolean viewModelTitleActive;
                if (viewModel != null) {
                    viewModelTitleActive = viewModel.birthdayUnset;
                } else {
                    viewModelTitleActive = null;
                }

                this.updateRegistration(2, viewModelTitleActive);
                boolean viewModelTitleActiveGet;
                if (viewModelTitleActive != null) {
                    viewModelTitleActiveGet = viewModelTitleActive.get();
                } else {
                    viewModelTitleActiveGet = false;
                }

                if ((dirtyFlags & 52L) != 0L) {
                    if (viewModelTitleActiveGet) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }

                if (viewModelTitleActiveGet) {
                    viewModelTitleColor = getColorFromResource(this.titleText, R.color.hp_hint);
                } else {
                    viewModelTitleColor = getColorFromResource(this.titleText, R.color.hp_black_33);
                }
            } else {
                viewModelTitleColor = 0;
            }

            if ((dirtyFlags & 56L) != 0L) {
                ObservableField<String> viewModelInputText;
                if (viewModel != null) {
                    viewModelInputText = viewModel.name;
                } else {
                    viewModelInputText = null;
                }

                this.updateRegistration(3, viewModelInputText);
                if (viewModelInputText != null) {
                    viewModelInputTextGet = viewModelInputText.get();
                } else {
                    viewModelInputTextGet = null;
                }
            } else {
                viewModelInputTextGet = null;
            }
        } else {
            viewModelInputTextGet = null;
            viewModelFirstButtonTextGet = null;
            viewModelThirdClick = null;
            viewModelTitleGet = null;
            viewModelSecondClick = null;
            viewModelFirstClick = null;
            viewModelMainClick = null;
            viewModelTitleColor = 0;
        }

        // The color is written only on bits 4, 16 or 32. For example, if birthday and
        // birthdayUnset both change, flags are 1|4 = 5: 5&49 and 5&52 are nonzero, so text and
        // color update, while 5&48, 5&50 and 5&56 are 0.
        if ((dirtyFlags & 52L) != 0L) {
            this.titleText.setTextColor(viewModelTitleColor);
        }

        if ((dirtyFlags & 49L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, (CharSequence) viewModelTitleGet);
        }

        if ((dirtyFlags & 48L) != 0L) {
            this.bottomButton.setOnClickListener(viewModelFirstClick);
            this.leftButton.setOnClickListener(viewModelSecondClick);
            this.mboundView2.setOnClickListener(viewModelMainClick);
            this.rightButton.setOnClickListener(viewModelThirdClick);
        }

        if ((dirtyFlags & 50L) != 0L) {
            TextViewBindingAdapter.setText(this.bottomButton, (CharSequence) viewModelFirstButtonTextGet);
        }

        // Mask 56 = 32|16|8: the name observable in slot 3 fills mboundView1.
        if ((dirtyFlags & 56L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, (CharSequence) viewModelInputTextGet);
        }

        // Attached only on the full-invalidate bit. With the three text callbacks null, only the
        // inverse listener receives edits.
        if ((dirtyFlags & 32L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mEditTextListener);
        }

    }
}
