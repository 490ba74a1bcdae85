/*
 * Binds a HomeWidgetViewModel to a message card. Ten of the model's click listeners are attached
 * to twelve views, and one observable boolean shows either an expanded section or a footer, never
 * both. The boolean uses observable slot 0 and dirty bit 0x1, the model uses slot 1 and bit 0x2,
 * and invalidateAll uses bit 0x4. A new or changed model rewrites both the listeners and the
 * visibility. A change to the boolean alone rewrites only the two visibilities.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;

public class MessageCardBinding extends MessageCardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // views that have an id but no binding expression
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the video layout is found by id, into the last of 16 slots. This binding never sets
        // a listener or a visibility on it.
        sViewsWithIds.put(R.id.video_layout, 15);
    }

    // views
    private final android.widget.LinearLayout contentLayout;
    private final android.widget.LinearLayout expandLayout;
    private final com.qmuiteam.qmui.widget.QMUIRadiusImageView mboundView11;
    private final com.qmuiteam.qmui.widget.QMUIRadiusImageView mboundView12;
    private final com.qmuiteam.qmui.widget.QMUIRadiusImageView mboundView13;
    private final android.widget.Button mboundView3;
    private final android.widget.Button mboundView4;
    private final android.widget.Button mboundView5;
    private final android.widget.LinearLayout footerLayout;
    private final com.qmuiteam.qmui.widget.QMUIRadiusImageView mboundView7;
    private final com.qmuiteam.qmui.widget.QMUIRadiusImageView mboundView8;

    public MessageCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MessageCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: 0 for the model's expanded ObservableBoolean and 1
        // for the model itself. leftLayout comes from slot 2, rightLayout from slot 1, messageCard
        // from 14 and avatarImage from 9.
        super(bindingComponent, root, 2
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[2]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[1]
            , (com.galmenix.app.patient.module.home.widget.MessageCardView) bindings[14]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[15]
            );
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        // contentLayout is slot 0, the root. Apart from clearing its tag, it receives nothing.
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        // expandLayout, slot 10, and footerLayout, slot 6, are only ever toggled by the expanded
        // value.
        this.expandLayout = (android.widget.LinearLayout) bindings[10];
        this.expandLayout.setTag(null);
        this.mboundView11 = (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.footerLayout = (android.widget.LinearLayout) bindings[6];
        this.footerLayout.setTag(null);
        this.mboundView7 = (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.messageCard.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit. It lies inside both the 0x6 and 0x7 masks, so every
                // listener and both visibilities are written.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false and the model stays as it
        // was.
        if (1 == variableId) {
            setModel((com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel Model) {
        // Registers the model in slot 1, so a change it reports with field id 0 sets bit 0x2
        // through onFieldModel. A null model drops the registration.
        updateRegistration(1, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the expanded observable registered in executeBindings, and slot 1 is the model
        // registered in setModel.
        switch (localFieldId) {
            case 0 :
                return onFieldModelExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onFieldModel((com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 lies inside mask 0x7 but not 0x6. A change to the expanded value therefore reruns
     * only the visibility part of executeBindings.
     */
    private boolean onFieldModelExpanded(androidx.databinding.ObservableBoolean ModelExpanded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A change reported by the model sets the same bit as setModel, so all ten listeners and the
     * expanded observable are read again.
     */
    private boolean onFieldModel(com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel Model, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A change reported during the writes
            // below then sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelExpandedExpandViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener modelCourseMoreListener = null;
        int modelExpandedExpandViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener modelBeforeClickListener = null;
        android.view.View.OnClickListener modelCareClickListener = null;
        android.view.View.OnClickListener modelCourseEnterListener = null;
        android.view.View.OnClickListener modelLiveCancelListener = null;
        androidx.databinding.ObservableBoolean modelExpanded = null;
        android.view.View.OnClickListener modelLiveStartListener = null;
        com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel model = this.model;
        android.view.View.OnClickListener modelLiveMoreListener = null;
        android.view.View.OnClickListener modelBabyClickListener = null;
        android.view.View.OnClickListener modelRegisterClickListener = null;
        android.view.View.OnClickListener modelBannerClickListener = null;
        boolean modelExpandedGet = false;

        if ((dirtyFlags & 0x7L) != 0) {



            // Listeners are read only when bit 0x2 or 0x4 is set. A null model leaves all ten
            // null, which removes the listeners from the views below.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (model != null) {
                        // read model.courseMoreListener
                        modelCourseMoreListener = model.getCourseMoreListener();
                        // read model.beforeClickListener
                        modelBeforeClickListener = model.getBeforeClickListener();
                        // read model.careClickListener
                        modelCareClickListener = model.getCareClickListener();
                        // read model.courseEnterListener
                        modelCourseEnterListener = model.getCourseEnterListener();
                        // read model.liveCancelListener
                        modelLiveCancelListener = model.getLiveCancelListener();
                        // read model.liveStartListener
                        modelLiveStartListener = model.getLiveStartListener();
                        // read model.liveMoreListener
                        modelLiveMoreListener = model.getLiveMoreListener();
                        // read model.babyClickListener
                        modelBabyClickListener = model.getBabyClickListener();
                        // read model.registerClickListener
                        modelRegisterClickListener = model.getRegisterClickListener();
                        // read model.bannerClickListener
                        modelBannerClickListener = model.getBannerClickListener();
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    // model.getBannerVisible() supplies the expanded observable. With a null
                    // model it stays null and expanded reads as false.
                    if (model != null) {
                        // read model.expanded
                        modelExpanded = model.getBannerVisible();
                    }
                    // Re-registers slot 0 on every pass that reaches here. When the model is
                    // replaced, the listener therefore moves to the new model's observable, and
                    // null drops it.
                    updateRegistration(0, modelExpanded);


                if (modelExpanded != null) {
                    // read model.expanded.get()
                    modelExpandedGet = modelExpanded.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(modelExpandedGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read model.expanded.get() ? View.VISIBLE : View.GONE
                modelExpandedExpandViewVISIBLEViewGONE = ((modelExpandedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.expanded.get() ? View.GONE : View.VISIBLE
                modelExpandedExpandViewGONEViewVISIBLE = ((modelExpandedGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // The liveStart and courseEnter listeners are each attached twice: to mboundView11 and
        // mboundView7, and to mboundView12 and mboundView8.
        if ((dirtyFlags & 0x6L) != 0) {

            this.leftLayout.setOnClickListener(modelLiveMoreListener);
            this.rightLayout.setOnClickListener(modelCourseMoreListener);
            this.mboundView11.setOnClickListener(modelLiveStartListener);
            this.mboundView12.setOnClickListener(modelCourseEnterListener);
            this.mboundView13.setOnClickListener(modelLiveCancelListener);
            this.mboundView3.setOnClickListener(modelBeforeClickListener);
            this.mboundView4.setOnClickListener(modelCareClickListener);
            this.mboundView5.setOnClickListener(modelBabyClickListener);
            this.mboundView7.setOnClickListener(modelLiveStartListener);
            this.mboundView8.setOnClickListener(modelCourseEnterListener);
            this.messageCard.setOnClickListener(modelRegisterClickListener);
            this.avatarImage.setOnClickListener(modelBannerClickListener);
        }
        // Example: expanded true makes expandLayout VISIBLE and footerLayout GONE. False, a null
        // observable or a null model gives the reverse.
        if ((dirtyFlags & 0x7L) != 0) {

            this.expandLayout.setVisibility(modelExpandedExpandViewVISIBLEViewGONE);
            this.footerLayout.setVisibility(modelExpandedExpandViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
