/*
 * Binds an UpgradeViewModel to a payment layout. setViewModel and the observable callbacks reached
 * through onFieldChange each set one bit in dirtyFlags. executeBindings then reads only the model
 * values whose bits are set, re-registers the observables it reads, and writes the price, title
 * and tip texts and the pay button's listener and visibility. The bits are 0x1 for loaded, 0x2 for
 * hasPayText, 0x4 for needPayText, 0x8 for the model, 0x10 for vipMoneyText and 0x20 for the full
 * refresh from invalidateAll.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.pay.UpgradeViewModel;
import com.galmenix.app.patient.module.pay.widget.ways.PayWaysView;

public class PayWaysBindingImpl extends PayWaysBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the toolbar and pay_ways ids to slots 5 and 6. Slot 0 is the root, and slots 1 to 4
        // hold the price text, title text, tip text and pay button that the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar,5);
        sViewsWithIds.put(R.id.pay_ways,6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final Button payButton;
    /**
     * -1 marks every bit pending until the first bind, and invalidateAll then narrows it to 0x20.
     */
    private long dirtyFlags = -1;

    // 初始化
    public PayWaysBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 covers slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PayWaysBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Asks for 5 registration slots, ids 0 to 4, which match the cases in onFieldChange.
        super(bindingComponent, root, 5

            , (TextView) bindings[3]
            , (PayWaysView) bindings[6]
            , (Toolbar) bindings[5]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText = (TextView) bindings[1];
        this.priceText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.payButton = (Button) bindings[4];
        this.payButton.setTag(null);
        // tipText is assigned by the base constructor, so its tag can only be cleared after super
        // returns.
        this.tipText.setTag(null);

        setRootTag(root);
        // 初始化数据绑定
        invalidateAll();
    }

    /**
     * 如果有必要,指明数据项已改变（比如绑定表达式中使用了）
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough because every update mask in executeBindings (0x28, 0x29,
                // 0x2a, 0x2c, 0x38) contains it. The next pass therefore runs all five view
                // updates.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * 是否有被观察的“dirty”变量
     * @return
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置布局数据变量
     * @param variableId
     * @param variable
     * @return
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, which tells the caller the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((UpgradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 设置ViewModel
     * @param ViewModel
     */
    @Override
    public void setViewModel(@Nullable UpgradeViewModel ViewModel) {
        // Moves registration slot 3 to the new model and drops the listener on the old one. A null
        // model simply clears the slot.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
                // Bit 0x8 is in every update mask, so a new model refreshes all five views.
                dirtyFlags |= 0x8L;
        }
        // Announces the viewModel property (id 1) to listeners on this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * 长生变化时
     * @param localFieldId
     * @param object
     * @param fieldId
     * @return
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is loaded, 1 the hasPayText
        // field, 2 the needPayText field, 3 the model and 4 the vipMoneyText field. Returning true
        // tells the framework a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangePrice((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModel((UpgradeViewModel) object, fieldId);
            case 4 :
                return onChangeButtonText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        // fieldId 0 is the whole-object change an ObservableBoolean reports on set. Other ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Slot 1 holds the hasPayText field, so bit 0x2 later rewrites titleText only.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrice(ObservableField<String> Price, int fieldId) {
        // Slot 2 holds the needPayText field. For example, a set on that field calls
        // onFieldChange(2, field, 0) and sets 0x4. In executeBindings, 0x4 & 0x2c is non-zero
        // while 0x4 & 0x28, 0x29, 0x2a and 0x38 are all zero, so only tipText is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(UpgradeViewModel ViewModel, int fieldId) {
        // Slot 3 is the model itself. A whole-object change re-reads every value, because 0x8 is
        // in all masks.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonText(ObservableField<String> ButtonText, int fieldId) {
        // Slot 4 holds the vipMoneyText field, so bit 0x10 later rewrites priceText only.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * 执行绑定器
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. Bits that callbacks set during this pass
            // stay in the field and trigger another bind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 本地化变量
        // viewModel
        UpgradeViewModel viewModel = this.viewModel;
        // (dirtyFlags & 0x38L) != 0)
        java.lang.String vipMoneyText = null;
        // (dirtyFlags & 0x28L) != 0)
        View.OnClickListener clickListener = null;
        // (dirtyFlags & 0x29L) != 0)
        int viewModelLoadedViewVISIBLEViewGONE = 0;
        // (dirtyFlags & 0x2aL) != 0)
        java.lang.String hasPayText = null;
        // (dirtyFlags & 0x2cL) != 0)
        java.lang.String needPayText = null;

        // 0x3f is the union of all six bits. With none set, the reads are skipped and so are the
        // view writes below.
        if ((dirtyFlags & 0x3fL) != 0)
        {
            if (((dirtyFlags & 0x28L) != 0)) {
                // With a null model the listener stays null, so the pay button's listener is
                // cleared.
                if (viewModel != null) {
                    // read viewModel.getClickListener()
                    clickListener = viewModel.getClickListener();
                }
            }

            if ((dirtyFlags & 0x29L) != 0) {
                    ObservableBoolean viewModelLoaded = null;
                    boolean viewModelLoadedGet = false;

                    if (viewModel != null) {
                        // read viewModel.loaded
                        viewModelLoaded = viewModel.getLoaded();
                    }
                    // Re-registers slot 0 on the current loaded observable, so the new model's
                    // flag is watched and the old one's is not. A null value clears the slot.
                    updateRegistration(0, viewModelLoaded);


                    // A null loaded observable leaves viewModelLoadedGet false, so the pay button
                    // is set to GONE.
                    if (viewModelLoaded != null) {
                        // read viewModel.loaded.get()
                        viewModelLoadedGet = viewModelLoaded.get();
                    }
                if((dirtyFlags & 0x29L) != 0) {
                    if(viewModelLoadedGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read viewModelLoadedGet ? View.VISIBLE : View.GONE
                    viewModelLoadedViewVISIBLEViewGONE = ((viewModelLoadedGet) ? (View.VISIBLE) : (View.GONE));
            }

                if ((dirtyFlags & 0x2aL) != 0) {
                        ObservableField<String> hasPayTextField = null;

                        if (viewModel != null) {
                            // read viewModel.getHasPayText()
                            hasPayTextField = viewModel.getHasPayText();
                        }
                        // Follows the same pattern for slot 1. A null field or model leaves
                        // hasPayText null, and null is passed to setText.
                        updateRegistration(1, hasPayTextField);

                        if (hasPayTextField != null) {
                            hasPayText = hasPayTextField.get();
                        }
                }
                if ((dirtyFlags & 0x2cL) != 0) {
                        ObservableField<String> needPayTextField = null;

                        if (viewModel != null) {
                            // read viewModel.getNeedPayText()
                            needPayTextField = viewModel.getNeedPayText();
                        }
                        // Re-registers slot 2 on the needPayText field, whose value goes to
                        // tipText.
                        updateRegistration(2, needPayTextField);

                        if (needPayTextField != null) {
                            needPayText = needPayTextField.get();
                        }
                }
            if ((dirtyFlags & 0x38L) != 0) {
                    ObservableField<String> vipMoneyTextField = null;

                    if (viewModel != null) {
                        // read viewModel.getVipMoneyText()
                        vipMoneyTextField = viewModel.getVipMoneyText();
                    }
                    // Re-registers slot 4 on the vipMoneyText field, whose value goes to
                    // priceText.
                    updateRegistration(4, vipMoneyTextField);

                    if (vipMoneyTextField != null) {
                        vipMoneyText = vipMoneyTextField.get();
                    }
            }
        }
        // Each write runs only when its own mask matches, so a change to one field touches only
        // its own view.
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.priceText, vipMoneyText);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, hasPayText);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.payButton.setOnClickListener(clickListener);
        }
        // Uses the VISIBLE or GONE value computed from loaded above.
        if ((dirtyFlags & 0x29L) != 0) {

            this.payButton.setVisibility(viewModelLoadedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            TextViewBindingAdapter.setText(this.tipText, needPayText);
        }
    }
}
