/*
 * Binds a CourseCardItemViewModel to a course item row: the model's title and subtitle fill two
 * TextViews and its click listener goes onto the outer container. The model is registered as
 * observed local field 0. An all-properties notification from it, a setViewModel call or an
 * invalidateAll call sets a dirty bit and schedules a rebind. executeBindings then takes and
 * clears the bits under the lock and, if either bit is set, rewrites all three bindings together.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.course.widget.CourseCardItemViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CourseItemBinding extends AbstractCourseItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The main layout and the thumbnail are looked up by resource ID into slots 3 and 4, which
        // the superclass keeps as container and thumbnail; slots 0 to 2 are the outer layout and
        // the two texts.
        sViewsWithIds.put(R.id.main_layout, 3);
        sViewsWithIds.put(R.id.thumbnail, 4);
    }
    // views
    private final LinearLayout container2;
    private final TextView titleText;
    private final TextView subtitleText;

    public CourseItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observer slot, which is used for the view
        // model.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[3]
            , (QMUIRadiusImageView) bindings[4]
            );
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh and bit 0x1 for a new or changed model; the
                // mask 0x3 in executeBindings reacts to either one.
                mDirtyFlags = 0x2L;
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
            setViewModel((CourseCardItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CourseCardItemViewModel viewModel) {
        // Registering the model as local field 0 moves the change listener from any earlier model
        // to this one; with null, the listener is only removed.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The property id notified here is 1, the same id that setVariable accepts for this model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CourseCardItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CourseCardItemViewModel ViewModel, int fieldId) {
        // field id 0 stands for any change of the observable
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        java.lang.String subtitle = null;
        // viewModel
        CourseCardItemViewModel viewModel = this.viewModel;

        // With a null model the three locals stay null, so the next step clears both texts and
        // removes the container's click listener.
        if (((dirtyFlags & 0x3L) != 0) && (viewModel != null)) {
            // read title
            title = viewModel.getTitle();
            // read subtitle
            subtitle = viewModel.getSubtitle();
            // read moreClickAdapter
            moreClickAdapter = viewModel.getClickListener();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.container2.setOnClickListener(moreClickAdapter);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
