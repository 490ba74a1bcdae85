/*
 * Binds a HomeTextState to a summary card. Three observable strings become text on three
 * TextViews, and two observable booleans set the visibility of two of those views. Each observable
 * has its own registration slot, 0 to 4, and its own dirty bit, 0x1 to 0x10. setSummary sets 0x20
 * and invalidateAll sets 0x40. executeBindings re-reads and re-registers only the observables
 * whose bit, or the summary or invalidate bit, is set. It then writes only the views those
 * observables feed, so a change to one observable touches one view property.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;

public class HomeSummaryBinding extends HomeSummaryBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // views that have an id but no binding expression
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the view with this id is found by id, into slot 5. The constructor passes that slot
        // to the base class as detailText.
        sViewsWithIds.put(R.id.title, 5);
    }

    // views
    private final android.widget.TextView mboundView2;
    /**
     * mboundView2 holds slot 1, mboundView3 slot 2 and mboundView4 slot 4. The digits in these
     * names are not their slot numbers.
     */
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;

    public HomeSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots are reserved: primary text, primary visibility, secondary text,
        // tertiary visibility and tertiary text, in that order from 0. The container comes from
        // slot 0 and titleText from slot 3.
        super(bindingComponent, root, 5
            , (com.qmuiteam.qmui.layout.QMUIRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.container.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[2];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the invalidate bit. It lies inside every 0x6x and 0x7x mask in
                // executeBindings, so all five observables are re-read and every bound view is
                // rewritten.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the all-ones starting value before the
        // constructor's invalidateAll replaces it.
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
        // Only variable id 1 is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (1 == variableId) {
            setSummary((com.galmenix.app.patient.module.home.widget.HomeTextState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The summary object itself is never registered, so only a call to this setter reacts to its
     * replacement. Bit 0x20 is inside all five read masks, so a new summary makes every one of its
     * observables re-read and re-registered.
     */
    public void setSummary(com.galmenix.app.patient.module.home.widget.HomeTextState Summary) {
        this.summary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Each slot sets
        // bit 1 << slot, so slot 3 sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onFieldSummaryTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onFieldSummaryHintVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onFieldSummaryValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onFieldSummaryStatusVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onFieldSummaryStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onFieldSummaryTitle(androidx.databinding.ObservableField<java.lang.String> SummaryTitle, int fieldId) {
        switch (fieldId) {
            // An ObservableField or ObservableBoolean sends field id 0 when its value is set.
            // Returning true makes the binding schedule a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFieldSummaryHintVisible(androidx.databinding.ObservableBoolean SummaryHintVisible, int fieldId) {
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
    private boolean onFieldSummaryValue(androidx.databinding.ObservableField<java.lang.String> SummaryValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFieldSummaryStatusVisible(androidx.databinding.ObservableBoolean SummaryStatusVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFieldSummaryStatus(androidx.databinding.ObservableField<java.lang.String> SummaryStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
            // Copies and clears the flags under the lock, so a change that arrives during the view
            // writes below is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String summaryStatusGet = null;
        int summaryStatusVisibleGetViewVISIBLEViewGONE = 0;
        int summaryHintVisibleGetViewVISIBLEViewGONE = 0;
        java.lang.String summaryValueGet = null;
        androidx.databinding.ObservableBoolean summaryStatusVisible = null;
        androidx.databinding.ObservableBoolean summaryHintVisible = null;
        java.lang.String summaryTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> summaryTitle = null;
        com.galmenix.app.patient.module.home.widget.HomeTextState summary = this.summary;
        androidx.databinding.ObservableField<java.lang.String> summaryStatus = null;
        boolean summaryStatusVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.String> summaryValue = null;
        boolean summaryHintVisibleGet = false;

        // 0x7f covers the five observable bits plus the summary and invalidate bits. When none of
        // them is set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is the primary-text bit 0x1, the summary bit 0x20 and the invalidate bit
            // 0x40. Example: after setSummary alone the flags are 0x20, which matches here and in
            // every block below.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (summary != null) {
                        // read summary.title
                        summaryTitle = summary.getPrimaryText();
                    }
                    // Replaces the slot 0 registration with the current observable. A null summary
                    // or a null field passes null, which drops the old registration and leaves the
                    // text null for the setText below.
                    updateRegistration(0, summaryTitle);


                if (summaryTitle != null) {
                    // read summary.title.get()
                    summaryTitleGet = summaryTitle.get();
                }
            }
            // Mask 0x62 covers the primary-visibility bit 0x2 with the summary and invalidate
            // bits.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (summary != null) {
                        // read summary.hintVisible
                        summaryHintVisible = summary.getPrimaryVisible();
                    }
                    updateRegistration(1, summaryHintVisible);


                // A null summary or a null observable leaves the flag false, so mboundView3
                // becomes GONE.
                if (summaryHintVisible != null) {
                    // read summary.hintVisible.get()
                    summaryHintVisibleGet = summaryHintVisible.get();
                }
            if((dirtyFlags & 0x62L) != 0) {
                if(summaryHintVisibleGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read summary.hintVisible.get() ? View.VISIBLE : View.GONE
                summaryHintVisibleGetViewVISIBLEViewGONE = ((summaryHintVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x64 covers the secondary-text bit 0x4. That text is shown in mboundView4.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (summary != null) {
                        // read summary.value
                        summaryValue = summary.getSecondaryText();
                    }
                    updateRegistration(2, summaryValue);


                if (summaryValue != null) {
                    // read summary.value.get()
                    summaryValueGet = summaryValue.get();
                }
            }
            // Example: the tertiary-visibility observable is set to true.
            // onFieldSummaryStatusVisible sets 0x8, so only this block and the 0x68 write below
            // run, and mboundView2 becomes VISIBLE.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (summary != null) {
                        // read summary.statusVisible
                        summaryStatusVisible = summary.getTertiaryVisible();
                    }
                    updateRegistration(3, summaryStatusVisible);


                if (summaryStatusVisible != null) {
                    // read summary.statusVisible.get()
                    summaryStatusVisibleGet = summaryStatusVisible.get();
                }
            if((dirtyFlags & 0x68L) != 0) {
                if(summaryStatusVisibleGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read summary.statusVisible.get() ? View.VISIBLE : View.GONE
                summaryStatusVisibleGetViewVISIBLEViewGONE = ((summaryStatusVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x70 covers the tertiary-text bit 0x10 with the summary and invalidate bits.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (summary != null) {
                        // read summary.status
                        summaryStatus = summary.getTertiaryText();
                    }
                    updateRegistration(4, summaryStatus);


                if (summaryStatus != null) {
                    // read summary.status.get()
                    summaryStatusGet = summaryStatus.get();
                }
            }
        }
        // mboundView2 takes both the tertiary text (0x70) and the tertiary visibility (0x68). The
        // two are checked separately so that one can change without the other being rewritten.
        if ((dirtyFlags & 0x70L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text has the same contents
            // as the current text, so an equal string does not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, summaryStatusGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.mboundView2.setVisibility(summaryStatusVisibleGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // mboundView3 receives only a visibility, driven by the primary-visibility observable.
            this.mboundView3.setVisibility(summaryHintVisibleGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, summaryValueGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // titleText, from slot 3, shows the primary text. detailText is not written by this
            // binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, summaryTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
