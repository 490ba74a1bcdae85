/*
 * Binds the payment screen to a GoodsPayViewModel: the price text follows the view model's
 * observable price field, and the pay button takes the view model's click listener. setViewModel
 * registers the view model, and onFieldChange maps each observed change to a bit in mDirtyFlags.
 * executeBindings takes the bits, re-registers the price field, updates only the matching views
 * and then runs the included toolbar binding.
 */
package com.galmenix.app.patient.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.pay.viewModel.GoodsPayViewModel;
import com.galmenix.app.patient.module.pay.widget.ways.PayWaysView;

public class PayBindingImpl extends PayBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: root 0, price text 1, pay button 2, the included toolbar 3, pay_info_layout 4
        // and pay_ways 5; slots 1 and 2 come from binding tags.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                0
                , new String[]{"hh_bind_toolbar_layout"}
                , new int[]{3}
                , new int[]{R.layout.hh_bind_toolbar_layout}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pay_info_layout, 4);
        sViewsWithIds.put(R.id.pay_ways, 5);
    }

    private final RelativeLayout payRoot;
    private final TextView payAmountText;
    private final Button payButton;

    /**
     * Bits: 0x1 the price field, 0x2 the toolbar, 0x4 a new or changed view model, 0x8 a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public PayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: 0 the price field, 1 the toolbar binding, 2 the view model.
        super(bindingComponent, root, 3
                , (RelativeLayout) bindings[4]
                , (PayWaysView) bindings[5]
                , (ToolbarBindingBase) bindings[3]
        );
        payRoot = (RelativeLayout) bindings[0];
        payRoot.setTag(null);
        payAmountText = (TextView) bindings[1];
        payAmountText.setTag(null);
        payButton = (Button) bindings[2];
        payButton.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // 标记全部需要刷新
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // Also invalidates the toolbar, so a full refresh covers the included layout.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar binding counts as pending here too, since this binding's
        // pass runs it.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 为 viewModel 的绑定变量 id
        if (1 == variableId) {
            setViewModel((GoodsPayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(GoodsPayViewModel viewModel) {
        // Moves the observer from any previous view model to this one as local field 2.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in both masks below, so a new view model refreshes both the price text and
            // the pay listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // 注册监听事件时候触发
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelInfo((ObservableField<SpannableString>) object, fieldId);
            case 1:
                return onChangeToolbar((ToolbarBindingBase) object, fieldId);
            case 2:
                return onChangeViewModel((GoodsPayViewModel) object, fieldId);
        }
        return false;
    }

    // 监听ObservableField
    private boolean onChangeViewModelInfo(ObservableField<SpannableString> ob, int fieldId) {
        // Only a whole-value change (id 0) counts; 0x1 passes mask 0xd but not 0xc, so a new price
        // updates only payAmountText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBindingBase toolbar, int fieldId) {
        // Sets 0x2, which neither mask contains; the toolbar's own pass at the end of
        // executeBindings handles the change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // 监听ViewModel
    // mDirtyFlags 是存在变化数据的项目
    private boolean onChangeViewModel(GoodsPayViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        SpannableString string = null;
        View.OnClickListener viewModelPayClickListener = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GoodsPayViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<SpannableString> infoViewModelInfo = null;
            if (viewModel != null) {
                // getPriceText is called on every matching pass, and its result is registered as
                // local field 0 in place of any earlier price field; null unregisters it.
                infoViewModelInfo = viewModel.getPriceText(); // bind to the data of viewModel
            }
            updateRegistration(0, infoViewModelInfo);

            if (infoViewModelInfo != null) {
                string = infoViewModelInfo.get();
            }
            // Nested inside the 0xd check because 0xc is a subset of it; the listener is read, not
            // observed.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelPayClickListener = viewModel.getPayClickListener();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.payAmountText, string); // 变换文本
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.payButton.setOnClickListener(viewModelPayClickListener); // 支付按钮
        }

        // Runs last and on every pass, whatever bits were set.
        executeBindingsOn(this.toolbarBinding);
    }
}
