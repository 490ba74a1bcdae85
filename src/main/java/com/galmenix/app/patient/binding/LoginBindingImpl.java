/*
 * Keeps the SMS login form and an SmsLoginViewModel in sync in both directions. setViewModel
 * registers the view model, and each executeBindings pass re-registers its observable fields, so a
 * change to any of them reaches onFieldChange, which sets one bit in mDirtyFlags and lets the
 * library schedule a rebind. executeBindings then takes and clears the bits and refreshes only the
 * views whose mask matches. Text typed into the two inputs flows back through the
 * InverseBindingListeners into phone and smsCode, and those listeners are attached only on a full
 * invalidation.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.galmenix.android.uikit.widget.HHEditText;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.user.viewModel.SmsLoginViewModel;

public class LoginBindingImpl extends RegisterFormBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views with ids fill slots 8 to 14. Slots 1 to 7 have no entry here, so mapBindings fills
        // them from the views' binding tags. Slot 0 is the root, which makes the 15 slots
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8); // 顶部导航栏
        sViewsWithIds.put(R.id.title, 9); // 主标题
        sViewsWithIds.put(R.id.main_layout, 10); // 主内容布局

        sViewsWithIds.put(R.id.country_layout, 11); // 区号布局
        sViewsWithIds.put(R.id.c_title, 12); // 区号标题
        sViewsWithIds.put(R.id.sms_code_title, 13); // 输入框标题
        sViewsWithIds.put(R.id.check_protocol, 14); // 用户协议
    }

    private final PercentRelativeLayout rootLayout;
    private final TextView titleText2;
    private final TextView subtitleText2;
    private final Button sendCodeButton;
    private final Button submitButton;
    // 输入框内容变化时写回 viewModel（双向绑定）
    private InverseBindingListener etAccountListener = new InverseBindingListener() {

        // Runs after each edit of nameInput; with no view model or a null phone field the typed
        // text is dropped. Writing phone fires its observer, and the later setText back into
        // nameInput is skipped by TextViewBindingAdapter because the text is unchanged, so no loop
        // results.
        @Override
        public void onChange() {
            // 得到输入的内容
            String nameInputString = TextViewBindingAdapter.getTextString(nameInput);
            if (mViewModel != null) {
                // 更新得到的内容到viewModel中
                ObservableField<String> phone = mViewModel.phone; // 被绑定的数据
                if (phone != null) {
                    phone.set(nameInputString);
                }
            }
        }
    };
    // 上面是更新第一个输入的手机号框，这个是更新第二个输入验证码框
    private InverseBindingListener etCodeListener = new InverseBindingListener() {

        // Same round trip for phoneInput and smsCode: the value goes to smsCode, whose change sets
        // 0x80 and rebinds phoneInput with the same text.
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode.get()
            String phoneInputString = TextViewBindingAdapter.getTextString(phoneInput);
            if (mViewModel != null) {
                ObservableField<String> smsCode = mViewModel.smsCode; // 被绑定的数据
                if (smsCode != null) {
                    smsCode.set(phoneInputString);
                }
            }
        }
    };
    // 待刷新项的标记位
    private long mDirtyFlags = -1L;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 8 observed fields, local ids 0 to 7, which updateRegistration and onFieldChange
        // share.
        super(bindingComponent, root, 8
                , (TextView) bindings[12]
                , (CheckBox) bindings[14]
                , (RelativeLayout) bindings[11]
                , (HHEditText) bindings[3]
                , (HHEditText) bindings[4]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[13]
                , (TextView) bindings[9]
                , (Toolbar) bindings[8]
        );

        // Clears the binding tags once each view is mapped; nameInput, phoneInput and hintText are
        // inherited fields, so they are reached through the base class.
        nameInput.setTag(null);
        phoneInput.setTag(null);
        rootLayout = (PercentRelativeLayout) bindings[0];
        rootLayout.setTag(null);

        titleText2 = (TextView) bindings[1];
        titleText2.setTag(null);
        subtitleText2 = (TextView) bindings[2];
        subtitleText2.setTag(null);
        sendCodeButton = (Button) bindings[5];
        sendCodeButton.setTag(null);
        submitButton = (Button) bindings[6];
        submitButton.setTag(null);
        hintText.setTag(null);

        setRootTag(root);
        // Runs last, so every view field is assigned before the rebind it schedules uses them.
        invalidateAll();
    }

    // 标记全部需要刷新
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask in executeBindings and is the only bit that attaches the
            // text watchers.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 为 viewModel 的绑定变量 id
        if (1 == variableId) {
            setViewModel((SmsLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SmsLoginViewModel viewModel) {
        // Registers the new view model as local field 6 and drops the listener on any previous
        // one, so its whole-object changes reach onChangeViewModel.
        updateRegistration(6, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x40 is in every mask, so swapping the view model refreshes every view and
            // re-registers each of its fields; 0x100 stays clear, so the text watchers are kept as
            // they are.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id given to updateRegistration; the bit each handler sets, not
        // its name, decides which views refresh.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelSendEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelCode((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModel((SmsLoginViewModel) object, fieldId);
            case 7:
                return onChangeViewModelCountry((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ob, int fieldId) {
        // Only fieldId 0, which ObservableField.set reports for a whole-value change, sets the
        // bit; returning true tells the library to schedule a rebind. Local field 0 is remark, so
        // 0x1 refreshes titleText2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is canSendCode; 0x2 refreshes sendCodeButton's enabled state.
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean ob, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 is countryCode; 0x4 refreshes subtitleText2.
     */
    private boolean onChangeViewModelPhone(ObservableField<String> ob, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3 is loginEnabled; 0x8 refreshes submitButton's enabled state.
     */
    private boolean onChangeViewModelSendEnabled(ObservableBoolean ob, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 is retryText; 0x10 refreshes sendCodeButton's text.
     */
    private boolean onChangeViewModelCode(ObservableField<String> ob, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5 is phone; 0x20 rewrites nameInput.
     */
    private boolean onChangeViewModelHint(ObservableField<String> ob, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    // 监听ViewModel
    // mDirtyFlags 是存在变化的项目
    private boolean onChangeViewModel(SmsLoginViewModel viewModel, int fieldId) {
        // A notification for one property of the view model (a non-zero id) is ignored; only a
        // whole-object change sets 0x40 and so rebinds everything.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7 is smsCode; 0x80 rewrites phoneInput.
     */
    private boolean onChangeViewModelCountry(ObservableField<String> ob, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change that arrives mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String string = null;
        String string2 = null;
        boolean secondViewModelSendEnabled = false;
        String string3 = null;
        String code = null;
        boolean viewModelEnabled = false;
        View.OnClickListener viewModelSendCodeClickListener = null;
        View.OnClickListener viewModelHintClickListener = null;
        String phone = null;
        View.OnClickListener viewModelSubmitClickListener = null;
        SmsLoginViewModel viewModel = this.mViewModel;

        // 0x1ff covers all nine bits and every mask below is a subset of it, so this only skips
        // the reads when nothing is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Each mask is the field's own bit plus 0x40 and 0x100. For example, remark.set gives
            // 0x1, which passes 0x141 and fails every other mask, so only titleText2 changes.
            if ((dirtyFlags & 0x141L) != 0) {
                ObservableField<String> titleViewModelTitle = null;
                if (viewModel != null) {
                    titleViewModelTitle = viewModel.remark;
                }
                // Re-registering moves the listener to the current view model's field; with a null
                // view model it registers null, which leaves local field 0 unobserved.
                updateRegistration(0, titleViewModelTitle);
                if (titleViewModelTitle != null) {
                    string = titleViewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x142L) != 0) {
                ObservableBoolean sendEnabledViewModelSendEnabled = null;
                if (viewModel != null) {
                    sendEnabledViewModelSendEnabled = viewModel.canSendCode;
                }
                updateRegistration(1, sendEnabledViewModelSendEnabled);
                if (sendEnabledViewModelSendEnabled != null) {
                    secondViewModelSendEnabled = sendEnabledViewModelSendEnabled.get();
                }
            }
            // The three click listeners are read as plain fields, not observed, so they change
            // only when the view model is set again or everything is invalidated.
            if ((dirtyFlags & 0x140L) != 0) {
                if (viewModel != null) {
                    viewModelSendCodeClickListener = viewModel.onSendCodeClick;
                    viewModelHintClickListener = viewModel.onProtocolClick;
                    viewModelSubmitClickListener = viewModel.onLoginClick;
                }
            }
            if ((dirtyFlags & 0x144L) != 0) {
                // 区号
                ObservableField<String> countryViewModelCountry = null;
                if (viewModel != null) {
                    countryViewModelCountry = viewModel.countryCode;
                }
                updateRegistration(2, countryViewModelCountry);
                if (countryViewModelCountry != null) {
                    string2 = countryViewModelCountry.get();
                }
            }
            if ((dirtyFlags & 0x148L) != 0) {
                ObservableBoolean viewModelCountViewModelEnabled = null;
                if (viewModel != null) {
                    viewModelCountViewModelEnabled = viewModel.loginEnabled;
                }
                updateRegistration(3, viewModelCountViewModelEnabled);
                if (viewModelCountViewModelEnabled != null) {
                    viewModelEnabled = viewModelCountViewModelEnabled.get();
                }
            }
            if ((dirtyFlags & 0x150L) != 0) {
                ObservableField<String> buttonTextViewModelRetryText = null;
                if (viewModel != null) {
                    buttonTextViewModelRetryText = viewModel.retryText;
                }
                updateRegistration(4, buttonTextViewModelRetryText);
                if (buttonTextViewModelRetryText != null) {
                    string3 = buttonTextViewModelRetryText.get();
                }
            }
            if ((dirtyFlags & 0x160L) != 0) {
                ObservableField<String> nameInputViewModelPhone = null;
                if (viewModel != null) {
                    nameInputViewModelPhone = viewModel.phone;
                }
                updateRegistration(5, nameInputViewModelPhone);
                if (nameInputViewModelPhone != null) {
                    phone = nameInputViewModelPhone.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> etCodeViewModelSmsCode = null;
                if (viewModel != null) {
                    etCodeViewModelSmsCode = viewModel.smsCode;
                }
                updateRegistration(7, etCodeViewModelSmsCode);
                if (etCodeViewModelSmsCode != null) {
                    code = etCodeViewModelSmsCode.get();
                }
            }
        }
        if ((dirtyFlags & 0x160L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, phone);
        }
        // Watchers are attached only on 0x100, so a new view model reuses them; they read
        // mViewModel at each edit, not the one read in this pass.
        if ((dirtyFlags & 0x100L) != 0) {
            // 这个工具是为了调用viewModel的变化
            TextViewBindingAdapter.setTextWatcher(nameInput, null, null, null, this.etAccountListener);
            TextViewBindingAdapter.setTextWatcher(phoneInput, null, null, null, this.etCodeListener);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, code);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.titleText2, string);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText2, string2);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            this.sendCodeButton.setEnabled(secondViewModelSendEnabled);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            TextViewBindingAdapter.setText(this.sendCodeButton, string3);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.sendCodeButton.setOnClickListener(viewModelSendCodeClickListener);
            this.submitButton.setOnClickListener(viewModelSubmitClickListener);
            // hintText gets onProtocolClick; with a null view model all three listeners are
            // cleared.
            this.hintText.setOnClickListener(viewModelHintClickListener);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            this.submitButton.setEnabled(viewModelEnabled);
        }
    }
}
