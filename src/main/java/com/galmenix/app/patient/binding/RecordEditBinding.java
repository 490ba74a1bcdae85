/*
 * Binds the record editing layout to a ContentItemViewModel in both directions. In the forward
 * direction, the model's checked, active and text observables, plus its label and listeners, are
 * pushed to two check boxes, two labels, an action button, a label text view and an edit text,
 * each gated by its dirty bits. In the backward direction, an InverseBindingListener copies edits
 * from the edit text into the model's text field. The bits are 0x1 checked, 0x2 active, 0x4 text,
 * 0x8 the model and 0x10 a full invalidation; the first four match registration slots 0 to 3.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.android.uikit.widget.HHEditText;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.medicRecords.widget.RecordPhotoView;
import com.galmenix.app.patient.module.health.viewModel.ContentItemViewModel;

public class RecordEditBinding extends RecordEditBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Views bound only in this class: slot 1 shows the label, and slot 2 is the editable field
     * watched by textChangeListener.
     */
    private final TextView mboundView1;
    private final HHEditText inputEditText;
    // Writes the edited text back into viewModel.content
    private InverseBindingListener textChangeListener = new InverseBindingListener() {
        // Runs after the edit text changes. It reads the current text as a String and stores it in
        // the field returned by the model's getText.
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.content != null
            boolean viewModelContentJavaLangObjectNull = false;
            // viewModel.content
            ObservableField<String> viewModelContent = null;
            // viewModel
            ContentItemViewModel viewModel = RecordEditBinding.this.viewModel;


            // When the model or its text field is null, the edit is dropped and the model keeps
            // its old value.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelContent = viewModel.getText();

                viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
                if (viewModelContentJavaLangObjectNull) {




                    // Setting the field notifies its observers, and this binding sees that through
                    // slot 2 as bit 0x4. The next pass writes the text back through
                    // TextViewBindingAdapter.setText, which leaves the view alone when the
                    // contents are unchanged.
                    viewModelContent.set(((String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * All-ones until the constructor's invalidateAll sets it to 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        // Only the toolbar container, toolbar and photo view are found by id. Slots 0 to 7 are
        // tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.record, 10);
    }

    private RecordEditBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 4 registration slots: 0 checked, 1 active, 2 text, 3 the model.
        super(component, root, 4
                , (Button) bindings[7]
                , (CheckBox) bindings[3]
                , (TextView) bindings[4]
                , (CheckBox) bindings[5]
                , (TextView) bindings[6]
                , (RecordPhotoView) bindings[10]
                , (Toolbar) bindings[9]
                , (LinearLayout) bindings[8]
                , (RelativeLayout) bindings[0]
        );
        this.actionButton.setTag(null);
        this.firstCheckBox.setTag(null);
        this.firstLabel.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.inputEditText = (HHEditText) bindings[2];
        this.inputEditText.setTag(null);
        this.secondCheckBox.setTag(null);
        this.secondLabel.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public RecordEditBinding(DataBindingComponent component, View root) {
        // Size 11 covers the eight tagged slots 0 to 7 and the id-mapped slots 8 to 10.
        this(component, root, mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in every mask in executeBindings and is the only bit that gates attaching
            // the text watcher, so the watcher is set only on a full invalidation.
            mDirtyFlags = 0x10L;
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
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((ContentItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ContentItemViewModel ViewModel) {
        // Slot 3 follows the new model, and a null model leaves that slot empty.
        updateRegistration(3, ViewModel);

        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 is in every read mask but not in the watcher's 0x10 test. A new model therefore
            // refreshes all values and keeps the existing watcher.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n. For example, slot 2, the text field, sets 0x4.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelSecondChecked((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModel((ContentItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelChecked(ObservableBoolean viewModelChecked, int fieldId) {
        // Only fieldId 0, a whole-value change, counts; other ids return false and request no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondChecked(ObservableBoolean viewModelSecondChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelText(ObservableField<String> viewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ContentItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so changes during the pass wait for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentItemViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelChecked = null;
        ObservableBoolean viewModelSecondChecked = null;
        ObservableField<String> viewModelText = null;
        int viewModelSecondCheckedViewVISIBLEViewGONE = 0;
        View.OnClickListener viewModelLeftAction = null;
        CompoundButton.OnCheckedChangeListener viewModelSecondBoxCB = null;
        boolean viewModelChecked1 = false;
        CompoundButton.OnCheckedChangeListener viewModelBoxCB = null;
        String viewModelText1 = null;
        int viewModelChecked1View8Int1View4Int0 = 0;
        String viewModelLabel = null;
        boolean viewModelSecondChecked1 = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the checked bit 0x1 plus the model bit 0x8 and the full bit 0x10. Checked
            // true gives VISIBLE, while false or a null field gives INVISIBLE, which keeps
            // secondLabel's space in the layout.
            if ((dirtyFlags & 0x19L) != 0) {

                // read viewModel.checked
                viewModelChecked = viewModel != null ? viewModel.getChecked() : null;
                updateRegistration(0, viewModelChecked);


                if (viewModelChecked != null) {
                    // read viewModel.checked.get()
                    viewModelChecked1 = viewModelChecked.get();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelChecked1) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read viewModel.checked.get() ? View.VISIBLE : View.INVISIBLE
                viewModelChecked1View8Int1View4Int0 = ((viewModelChecked1) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // Slot 1 follows getActive. True gives VISIBLE and false or null gives GONE, and this
            // value drives firstLabel.
            if ((dirtyFlags & 0x1aL) != 0) {

                // read viewModel.secondChecked
                viewModelSecondChecked = viewModel != null ? viewModel.getActive() : null;
                updateRegistration(1, viewModelSecondChecked);


                if (viewModelSecondChecked != null) {
                    // read viewModel.secondChecked.get()
                    viewModelSecondChecked1 = viewModelSecondChecked.get();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelSecondChecked1) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.secondChecked.get() ? View.VISIBLE : View.GONE
                viewModelSecondCheckedViewVISIBLEViewGONE = ((viewModelSecondChecked1) ? (View.VISIBLE) : (View.GONE));
            }
            // The label and the three listeners come from plain getters, not observables, so only
            // a new model or a full invalidation reloads them.
            if ((dirtyFlags & 0x18L) != 0) {

                // read viewModel.action
                viewModelLeftAction = viewModel != null ? viewModel.getClickListener() : null;

                // read viewModel.firstBoxListener
                viewModelBoxCB = viewModel != null ? viewModel.getCheckListener() : null;
                // read viewModel.label
                viewModelLabel = viewModel != null ? viewModel.getLabel() : null;
                // read viewModel.secondBoxListener
                viewModelSecondBoxCB = viewModel != null ? viewModel.getActiveListener() : null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                // read viewModel.content
                viewModelText = viewModel != null ? viewModel.getText() : null;
                // Slot 2 is re-registered on getText, the same field that textChangeListener
                // writes to.
                updateRegistration(2, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.content.get()
                    viewModelText1 = viewModelText.get();
                }
            }
        }
        // Apply phase. For example, flags 0x4 from a text change pass only the 0x1c test and reset
        // just the edit text.
        if ((dirtyFlags & 0x18L) != 0) {
            this.actionButton.setOnClickListener(viewModelLeftAction);
            // With no attribute-change listener, the model's check listener is set directly on the
            // box.
            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, viewModelBoxCB, null);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelLabel);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, viewModelSecondBoxCB, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.firstLabel.setVisibility(viewModelSecondCheckedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.inputEditText, viewModelText1);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // All three plain text callbacks are null, so the watcher only calls
            // textChangeListener after each edit.
            TextViewBindingAdapter.setTextWatcher(this.inputEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textChangeListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // secondLabel follows checked and becomes INVISIBLE rather than GONE when it is false.
            this.secondLabel.setVisibility(viewModelChecked1View8Int1View4Int0);
        }
    }
}
