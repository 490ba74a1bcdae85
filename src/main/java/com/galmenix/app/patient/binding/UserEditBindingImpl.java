/*
 * Two-way binds a RegisterProfileViewModel to a profile form built on UserInfoBindingBase. The
 * model's nameField is shown in editText, and inputListener writes typed text back into it.
 * onSkipClick goes to the avatar image and onNextClick to the action button. The dirty bits are
 * 0x1 for the model (slot 0), 0x2 for the nameField observable (slot 1) and 0x4 for the full
 * refresh. executeBindings uses mask 0x5 for listeners, 0x7 for the text and 0x4 alone for
 * attaching the text watcher.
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
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.android.uikit.widget.HHEditText;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.user.viewModel.RegisterProfileViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class UserEditBindingImpl extends UserInfoBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The toolbar id goes to slot 4 and the title id to slot 5. Slot 0 is the root, and slots
        // 1 to 3 hold the avatar, the edit text and the action button cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar,4);
        sViewsWithIds.put(R.id.title,5);
    }
    // views
    @NonNull
    private final HHEditText editText;
    // variables
    private InverseBindingListener inputListener = new InverseBindingListener() {
        // Runs when the edit text changes. It reads the current text and stores it in nameField
        // only if both the model and nameField are non-null; otherwise the input is dropped. The
        // set notifies slot 1, which sets 0x2 and leads to a bind that writes the same text back,
        // and TextViewBindingAdapter.setText skips that write because the text has not changed.
        @Override
        public void onChange() {
            // Inverse of viewModel.nameField.get()
            //         is viewModel.nameField.set(text)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nameField
            ObservableField<String> viewModelNameField = null;
            // viewModel
            RegisterProfileViewModel viewModel = UserEditBindingImpl.this.viewModel;
            // viewModel.nameField != null
            boolean viewModelNameFieldJavaLangObjectNull = false;

            // Reads the model field afresh on every change, so a model swapped by setViewModel is
            // used at once.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNameField = viewModel.nameField;

                viewModelNameFieldJavaLangObjectNull = (viewModelNameField) != (null);
                if (viewModelNameFieldJavaLangObjectNull) {




                    viewModelNameField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * -1 keeps every bit pending until the first bind, and invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1;

    // 初始化
    private UserEditBindingImpl(DataBindingComponent bindingComponent,  View root, Object[] bindings) {
        // Asks for 2 registration slots: 0 for the model and 1 for nameField. The base receives
        // slots 0, 1, 3, 5 and 4, while editText (slot 2) is kept in this class.
        super(bindingComponent, root, 2

            , (RelativeLayout) bindings[0]
            , (QMUIRadiusImageView) bindings[1]
            , (Button) bindings[3]
            , (TextView) bindings[5]
            , (Toolbar) bindings[4]
            );
        // rootLayout, avatarImage and actionButton are fields set by the base constructor, so
        // their tags are cleared after super returns.
        this.rootLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.editText = (HHEditText) bindings[2];
        this.editText.setTag(null);
        this.actionButton.setTag(null);

        setRootTag(root);
        // 初始化数据绑定
        invalidateAll();
    }

    /**
     * 初始化数据绑定
     * @param bindingComponent
     * @param root
     */
    public UserEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the root slot plus slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * 如果有必要,指明数据项已改变（比如绑定表达式中使用了）
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both the 0x5 and 0x7 masks and alone triggers the text watcher step,
                // so a full refresh redoes every update. This is the only path that attaches the
                // watcher.
                dirtyFlags = 0x4L;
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
        // Returns false for any id other than the model's, so the caller knows it was not applied.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((RegisterProfileViewModel) variable);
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
    public void setViewModel(@Nullable RegisterProfileViewModel ViewModel) {
        // Moves slot 0 to the new model. A null model clears the slot, and the next bind then
        // clears both listeners and sets null text.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Announces id 1 and schedules a rebind. Bit 0x1 refreshes the listeners and the text but
        // not the watcher.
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
        // Slots match the updateRegistration calls: 0 is the model and 1 is nameField. Returning
        // true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RegisterProfileViewModel) object, fieldId);
            case 1 :
                return onChangeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(RegisterProfileViewModel ViewModel, int fieldId) {
        // Handles only the whole-object change (fieldId 0) on the model, which re-reads listeners
        // and text. Changes to individual properties are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeText(ObservableField<String> Text, int fieldId) {
        // A set on nameField arrives here through slot 1. Bit 0x2 appears only in the 0x7 mask, so
        // only the edit text is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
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
        // Copies and clears the flags under the lock. Changes raised during the pass set bits
        // again and cause another bind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 本地化变量
        // viewModel
        RegisterProfileViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // (dirtyFlags & 0x5L) != 0
        View.OnClickListener viewModelOnSkipClickAndroidViewViewOnClickListener = null;
        // (dirtyFlags & 0x7L) != 0
        java.lang.String textString = null;
        // (dirtyFlags & 0x5L) != 0
        View.OnClickListener viewModelOnNextClickAndroidViewViewOnClickListener = null;

        // Inside this block, nameField is re-read and re-registered for any of the three bits,
        // even when only 0x2 is set, so slot 1 always follows the current model's field.
        if ((dirtyFlags & 0x7L) != 0)
        {
            if (((dirtyFlags & 0x5L) != 0)) {
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                // With a null model both listeners stay null and are removed from the views below.
                if (viewModelJavaLangObjectNull) {
                    viewModelOnSkipClickAndroidViewViewOnClickListener = viewModel.onSkipClick;
                    viewModelOnNextClickAndroidViewViewOnClickListener = viewModel.onNextClick;
                }
            }

            // read viewModel.nameField
            ObservableField<String> viewModelNameField = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelNameField = viewModel.nameField;
                }
                // A null field clears slot 1, and the edit text then gets null text.
                updateRegistration(1, viewModelNameField);

                if (viewModelNameField != null) {
                    // read viewModel.nameField.get()
                    textString = viewModelNameField.get();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.avatarImage.setOnClickListener(viewModelOnSkipClickAndroidViewViewOnClickListener);
            this.actionButton.setOnClickListener(viewModelOnNextClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.editText, textString);
        }
        // After invalidateAll the flags are 0x4, so 0x4 & 0x5, 0x4 & 0x7 and 0x4 & 0x4 are all
        // non-zero and every step runs, including this one. A later setViewModel sets only 0x1,
        // which skips this step, so the watcher is not attached again.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inputListener);
        }
    }
}
