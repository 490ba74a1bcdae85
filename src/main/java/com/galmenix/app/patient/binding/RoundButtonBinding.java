/*
 * Binds a VipCardViewModel to a frame that holds a title, a round button and a subtitle text. The
 * model's collapsible flag chooses which of the button and the subtitle TextView is visible, and
 * both receive the model's subtitle string. The title text and the button's click listener also
 * come from the model. The model is stored without registering an observer, so changes inside it
 * show only after another setViewModel or invalidateAll call; each of these sets a dirty bit and
 * schedules executeBindings.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.patient.module.card.viewModel.VipCardViewModel;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RoundButtonBinding extends AbstractRoundButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no resource IDs to look up, all four views come from slots 0 to 3 of the bindings
     * array: the frame, the title, the button and the subtitle.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final FrameLayout container;
    private final TextView subtitle;

    public RoundButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RoundButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (QMUIRoundButton) bindings[2]
            , (TextView) bindings[1]
            );
        this.button.setTag(null);
        this.title.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is a full refresh and bit 0x1 a new model; executeBindings applies every
                // value when either bit is within the mask 0x3.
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
        if (2 == variableId) {
            setViewModel((VipCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(VipCardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/method values
        java.lang.String subtitle = null;
        boolean showDeleteButton = false;
        java.lang.String title = null;
        android.view.View.OnClickListener moreClickAdapter = null;
        // viewModel
        VipCardViewModel viewModel = this.viewModel;

        // With a null model the flag stays false, so the button is hidden and disabled, and the
        // subtitle view is shown with null text.
        if (((dirtyFlags & 0x3L) != 0) && (viewModel != null)) {
            // read moreClickAdapter
            moreClickAdapter = viewModel.getMoreClickListener();
            // read title
            title = viewModel.getTitle();
            // read showDeleteButton
            showDeleteButton = viewModel.getCollapsible();
            // read subtitle
            subtitle = viewModel.getSubtitle();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // the button shows when the flag is set, the subtitle text otherwise
            this.button.setVisibility((showDeleteButton) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The enabled state follows visibility. For example, a collapsible model gives a
            // visible, enabled button and a gone subtitle view.
            this.button.setEnabled(showDeleteButton);
            this.button.setOnClickListener(moreClickAdapter);
            // The button's label is the subtitle string, the same text that goes into the subtitle
            // view, so whichever of the two is visible shows it.
            TextViewBindingAdapter.setText(this.button, subtitle);
            TextViewBindingAdapter.setText(this.title, title);
            this.subtitle.setVisibility((showDeleteButton) ? android.view.View.GONE : android.view.View.VISIBLE);
            TextViewBindingAdapter.setText(this.subtitle, subtitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
