/*
 * Binds a five-view layout to an OrderStateViewModel, whose three observables (getLoadingState,
 * getSubtitle, getTitle) drive two visibilities and two texts. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits under the instance lock, re-registers listeners on the current observables, and writes only
 * the views whose bits were set. Bit 1 is the loading-state observable, 2 the subtitle, 4 the
 * title, 8 the view model itself, and 16 the full-invalidate bit.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.patient.module.drug.widget.OrderStateViewModel;

public class DrugWidgetItemBinding extends DrugWidgetBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to 16.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;

    public DrugWidgetItemBinding(DataBindingComponent bindingComponent, View root) {
        // With no included layouts and no id map, mapBindings returns a five-slot array holding
        // the tagged views at indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DrugWidgetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots: 0 to 2 for the three observables the view model
        // returns, and 3 for the view model itself.
        super(bindingComponent, root, 4);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.setRootTag(root);
        // The first pass fills every view even before a view model is set; with none set, both
        // texts are null and the expanded flag counts as false.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is outside the four per-observable bits but is part of masks 25, 26 and 28, so
            // this one bit forces every branch of executeBindings.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only variable id 1 is accepted; any other id is left unhandled and reported with false.
        if (1 == variableId) {
            this.setDrugWidget((OrderStateViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setDrugWidget(OrderStateViewModel drugWidget) {
        // updateRegistration moves the slot-3 listener from the old view model to the new one, or
        // drops it on null, so changes on the old object no longer mark this binding dirty.
        this.updateRegistration(3, drugWidget);
        this.drugWidget = drugWidget;
        synchronized (this) {
            // Bit 8 falls in all three masks, so a new view model causes all three observables to
            // be read again.
            mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. fieldId 0 means the whole
        // observable changed; any other property id is ignored and returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0:
                return onChangeDrugWidgetExpanded((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeDrugWidgetTitle((ObservableField< String >) object, fieldId);
            case 2:
                return onChangeDrugWidgetDesc((ObservableField< String >) object, fieldId);
            case 3:
                return onChangeDrugWidget((OrderStateViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDrugWidgetExpanded(ObservableBoolean drugWidgetExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeDrugWidgetTitle(ObservableField<String> drugWidgetTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeDrugWidgetDesc(ObservableField<String> drugWidgetDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeDrugWidget(OrderStateViewModel drugWidget, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Build flags
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means a change that arrives while views
        // are being written sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Build values
        OrderStateViewModel drugWidget = this.drugWidget;
        int collapsedVisibility = 0;
        int expandedVisibility = 0;
        String dWidgetDescGet = null;
        String dWidgetTitleGet = null;

        // 31 is the union of bits 1 to 16; when none is set, no getter on the view model is
        // called.
        if ((dirtyFlags & 31L) != 0L) {
            // 25 = 16|8|1: a full invalidate, a new view model, or a change of the loading-state
            // observable.
            if ((dirtyFlags & 25L) != 0L) {
                ObservableBoolean dWidgetExpand;
                if (drugWidget != null) {
                    // The visibility state comes from the ObservableBoolean returned by
                    // getLoadingState(). A null view model counts as not expanded.
                    dWidgetExpand = drugWidget.getLoadingState();
                } else {
                    dWidgetExpand = null;
                }

                // Re-registering slot 0 on the observable just read keeps the listener on whatever
                // object the view model now returns; a null observable drops the listener.
                this.updateRegistration(0, dWidgetExpand);
                boolean expanded;
                if (dWidgetExpand != null) {
                    expanded = dWidgetExpand.get();
                } else {
                    expanded = false;
                }

                if ((dirtyFlags & 25L) != 0L) {
                    if (expanded) {
                        dirtyFlags |= 64L | 256L;
                    } else {
                        dirtyFlags |= 32L | 128L;
                    }
                }

                // 8 is View.GONE and 0 is View.VISIBLE. When the flag is true, mboundView1 is
                // hidden and mboundView4 shown; when it is false or there is no view model, the
                // reverse holds.
                collapsedVisibility = expanded ? 8 : 0;
                expandedVisibility = expanded ? 0 : 8;
            }

            // 26 = 16|8|2: the getSubtitle observable sits in slot 1, and its text goes to
            // mboundView3.
            if ((dirtyFlags & 26L) != 0L) {
                ObservableField<String> dWidgetSubtitle;
                if (drugWidget != null) {
                    dWidgetSubtitle = drugWidget.getSubtitle();
                } else {
                    dWidgetSubtitle = null;
                }

                this.updateRegistration(1, dWidgetSubtitle);
                if (dWidgetSubtitle != null) {
                    // Get the current value
                    dWidgetTitleGet = dWidgetSubtitle.get();
                }
            }

            // 28 = 16|8|4: the getTitle observable sits in slot 2, and its text goes to
            // mboundView2. For example, if only that observable changes, dirtyFlags is 4: 4&25 and
            // 4&26 are 0 and 4&28 is 4, so only mboundView2's text is rewritten.
            if ((dirtyFlags & 28L) != 0L) {
                ObservableField<String> dWidgetTitle;
                if (drugWidget != null) {
                    dWidgetTitle = drugWidget.getTitle();
                } else {
                    dWidgetTitle = null;
                }

                this.updateRegistration(2, dWidgetTitle);
                if (dWidgetTitle != null) {
                    // Get the current value
                    dWidgetDescGet = dWidgetTitle.get();
                }
            }
        }

        // Binding value
        if ((dirtyFlags & 25L) != 0L) {
            this.mboundView1.setVisibility(collapsedVisibility);
            this.mboundView4.setVisibility(expandedVisibility);
        }

        if ((dirtyFlags & 28L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, dWidgetDescGet);
        }

        if ((dirtyFlags & 26L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, dWidgetTitleGet);
        }

    }

}
