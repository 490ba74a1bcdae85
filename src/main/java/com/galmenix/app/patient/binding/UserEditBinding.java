/*
 * Binds a user edit form to a RegisterInfoViewModel in both directions. Setting the model, or a
 * change to its birthday text or birthdaySelected flag, sets a bit in mDirtyFlags and schedules a
 * rebind. executeBindings then takes and clears the bits and updates only the views those bits
 * affect: click listeners, the title/status visibility swap and the title text. In the other
 * direction, the text watcher copies the title's text back into viewModel.birthday. Each method
 * reads and writes mDirtyFlags only inside synchronized(this).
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

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.user.viewModel.RegisterInfoViewModel;
import com.galmenix.app.patient.uikit.widget.radio.RadioButton;

public class UserEditBinding extends UserSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the toolbar and the radio button are found by ID, in slots 5 and 6; the views in slots
     * 1 to 4 are found by tags mapBindings reads, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.sex_check, 6);
    }
    // views
    private final RelativeLayout mRootLayout;
    private final TextView mStatusText;
    // Inverse Binding Event Handlers
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.birthday.get()
            //         is viewModel.birthday.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(title);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.birthday
            ObservableField<String> viewModelBirthday = null;
            // viewModel
            RegisterInfoViewModel viewModel = mViewModel;
            // viewModel.birthday != null
            boolean viewModelBirthdayJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelBirthday = viewModel.birthday;

                viewModelBirthdayJavaLangObjectNull = (viewModelBirthday) != (null);
                if (viewModelBirthdayJavaLangObjectNull) {

                    viewModelBirthday.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags: 0x1 viewModel.birthdaySelected, 0x2 viewModel.birthday, 0x4 viewModel, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public UserEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 sizes the slots updateRegistration uses: 0 for
        // birthdaySelected, 1 for birthday and 2 for the model itself; onFieldChange dispatches on
        // the same numbers.
        super(bindingComponent, root, 3
            , (TextView) bindings[3]
            , (Button) bindings[4]
            , (RadioButton) bindings[6]
            , (LinearLayout) bindings[1]
            , (Toolbar) bindings[5]
            );
        this.title.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mStatusText = (TextView) bindings[2];
        this.mStatusText.setTag(null);
        this.button.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; every mask in executeBindings includes it, and it is
                // the only bit that reattaches the text watcher.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            setViewModel((RegisterInfoViewModel) variable);
        }
        else {
            // Any ID other than 1 returns false, so the caller learns that the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(RegisterInfoViewModel viewModel) {
        // Registering the new model in slot 2 drops the listener on any previous model, and a null
        // model just unregisters, so only the current model's notices reach onViewModelChanged.
        updateRegistration(2, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property ID 1 is the same ID that setVariable accepts, so listeners on this binding
        // learn that its view model changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case marks the bit for what changed and returns true, which makes the library
        // schedule a rebind; an unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onBooleanFieldChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onStringFieldChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onViewModelChanged((RegisterInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onBooleanFieldChanged(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            // Field ID 0 is the whole-value notice that ObservableBoolean and ObservableField send
            // when set; any other ID is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStringFieldChanged(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelChanged(RegisterInfoViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-model notice marks the model dirty; a notice for a single property of
            // the model falls through to false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock, so a change that arrives while the views
            // update sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelBirthdaySelectedViewVISIBLEViewGONE = 0;
        // viewModel
        RegisterInfoViewModel viewModel = mViewModel;
        // viewModel.onBirthdayClick
        View.OnClickListener viewModelOnBirthdayClick = null;
        // viewModel.birthday
        ObservableField<String> viewModelBirthday = null;
        // viewModel.onBasicNextClick
        View.OnClickListener viewModelOnBasicNextClick = null;
        // viewModel.birthdaySelected.get()
        boolean viewModelBirthdaySelectedGet = false;
        int viewModelBirthdaySelectedViewGONEViewVISIBLE = 0;
        // viewModel.birthdaySelected
        ObservableBoolean viewModelBirthdaySelected = null;
        // viewModel.birthday.get()
        String viewModelBirthdayGet = null;

        // The listeners depend only on the model reference, so they are reread only when the model
        // or a full rebind is dirty; with a null model they stay null and the views lose their
        // listeners.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.onBirthdayClick
                    viewModelOnBirthdayClick = viewModel.onBirthdayClick;
                    // read viewModel.onBasicNextClick
                    viewModelOnBasicNextClick = viewModel.onBasicNextClick;
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.birthdaySelected
                    viewModelBirthdaySelected = viewModel.birthdaySelected;
                }
                // Rebinding slot 0 on each pass moves the listener to the current model's
                // birthdaySelected, or removes it when that is null; a missing flag reads as
                // false.
                updateRegistration(0, viewModelBirthdaySelected);

                if (viewModelBirthdaySelected != null) {
                    // read viewModel.birthdaySelected.get()
                    viewModelBirthdaySelectedGet = viewModelBirthdaySelected.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelBirthdaySelectedGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read viewModel.birthdaySelected.get() ? View.VISIBLE : View.GONE
                viewModelBirthdaySelectedViewVISIBLEViewGONE = ((viewModelBirthdaySelectedGet) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.birthdaySelected.get() ? View.GONE : View.VISIBLE
                viewModelBirthdaySelectedViewGONEViewVISIBLE = ((viewModelBirthdaySelectedGet) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.birthday
                    viewModelBirthday = viewModel.birthday;
                }
                // Same pattern for birthday in slot 1; a null model or field leaves the text null,
                // and null is what setText then writes.
                updateRegistration(1, viewModelBirthday);

                if (viewModelBirthday != null) {
                    // read viewModel.birthday.get()
                    viewModelBirthdayGet = viewModelBirthday.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.title.setOnClickListener(viewModelOnBirthdayClick);
            this.mStatusText.setOnClickListener(viewModelOnBirthdayClick);
            this.button.setOnClickListener(viewModelOnBasicNextClick);
            this.container.setOnClickListener(viewModelOnBirthdayClick);
        }
        // The title and the status text always show opposite states: true gives the title VISIBLE
        // and the status GONE, while false or a missing flag gives the title GONE and the status
        // VISIBLE.
        if ((dirtyFlags & 0xdL) != 0) {
            this.title.setVisibility(viewModelBirthdaySelectedViewVISIBLEViewGONE);
            this.mStatusText.setVisibility(viewModelBirthdaySelectedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelBirthdayGet);
        }
        // The watcher is attached only on a full rebind, such as the first pass after
        // construction, so a model change alone skips this step.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.title, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textWatcher);
        }
    }
}
