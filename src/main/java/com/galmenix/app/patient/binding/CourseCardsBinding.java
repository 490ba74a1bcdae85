/*
 * Binds a CourseCardViewModel to a layout of three course cards, a title text and an action
 * button. The model's label observable feeds the title, and its click listener goes onto both the
 * content layout and the button. Two local fields are observed: the label at id 0 and the model
 * itself at id 1. Their change callbacks, setViewModel and invalidateAll each set a bit in
 * mDirtyFlags, and executeBindings takes and clears those bits under the lock. The bit masks
 * decide which views get rewritten, so a change to the label alone leaves the listeners untouched.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.course.widget.CourseCardItemView;
import com.galmenix.app.patient.module.course.widget.CourseCardViewModel;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CourseCardsBinding extends AbstractCourseCardsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The three card views are looked up by resource ID into slots 4 to 6; slots 0 to 3 hold
        // the root layout, the content layout, the title text and the button.
        sViewsWithIds.put(R.id.hp_card_1, 4);
        sViewsWithIds.put(R.id.hp_card_2, 5);
        sViewsWithIds.put(R.id.hp_card_3, 6);
    }
    // views
    private final RelativeLayout contentLayout;
    private final TextView titleText;
    private final QMUIRoundButton actionButton;

    public CourseCardsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CourseCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves two observer slots: one for the label observable and
        // one for the view model.
        super(bindingComponent, root, 2
            , (CourseCardItemView) bindings[4]
            , (CourseCardItemView) bindings[5]
            , (CourseCardItemView) bindings[6]
            , (QMUILinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.actionButton = (QMUIRoundButton) bindings[3];
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full refresh; bit 0x1 records a label change and bit 0x2 a view
                // model change.
                mDirtyFlags = 0x4L;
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
        // variable id of the view model
        if (1 == variableId) {
            setViewModel((CourseCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CourseCardViewModel viewModel) {
        // Registering the model as local field 1 drops the listener on any earlier model and
        // routes the new model's change notifications to onChangeViewModel; a null model only
        // removes the old registration.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((CourseCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<java.lang.String> Title, int fieldId) {
        // field id 0 stands for any change of the observable
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(CourseCardViewModel ViewModel, int fieldId) {
        // Only an all-properties notification (field id 0) marks the model dirty; a notification
        // for a single property returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/method values
        java.lang.String title = null;
        android.view.View.OnClickListener moreClickAdapter = null;
        CourseCardViewModel viewModel = this.viewModel;
        ObservableField<java.lang.String> titleGet = null;

        // Any dirty bit rereads the label, so after a new model is set its label observable is
        // fetched again and re-registered as local field 0.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    titleGet = viewModel.getLabel();
                }
                // Registering a null label, as happens with a null model, removes the old label
                // listener and leaves the title text null.
                updateRegistration(0, titleGet);

                if (titleGet != null) {
                    // read viewModel.title.get()
                    title = titleGet.get();
                }
        }
        // The click listener is reread only for bit 0x2 or 0x4. For example, flags of 0x1 after a
        // label change give 0x1 & 0x6 = 0, so both listeners stay as they were.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    moreClickAdapter = viewModel.getClickListener();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.contentLayout.setOnClickListener(moreClickAdapter);
            this.actionButton.setOnClickListener(moreClickAdapter);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
