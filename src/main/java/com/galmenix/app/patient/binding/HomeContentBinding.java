/*
 * Binds a home-screen layout to a HomeWidgetViewModel: one observable flag from getLiveVisible
 * shows or hides a LinearLayout, and three click listeners from the view model go to three
 * buttons. The banner, course and live views are found by id and handed to the parent as public
 * fields with no bound values. Changes only set bits in mDirtyFlags (1 the live flag, 2 the view
 * model, 4 full invalidate); executeBindings takes and clears them under the lock and touches the
 * views whose masks match.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.course.widget.CourseCardView;
import com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel;
import com.galmenix.app.patient.module.home.widget.LiveItemView;
import com.youth.banner.Banner;

public class HomeContentBinding extends HomeFragmentBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id go to slots 6 to 10 of an 11-slot array; slots 0 to 5 hold the tagged
        // views bound below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 6);
        sViewsWithIds.put(R.id.live_1, 7);
        sViewsWithIds.put(R.id.live_2, 8);
        sViewsWithIds.put(R.id.course, 9);
        sViewsWithIds.put(R.id.course2, 10);
    }

    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final Button mboundView1;
    private final Button mboundView2;
    private final Button mboundView3;
    private final LinearLayout mboundView4;
    private final LinearLayout mboundView5;

    public HomeContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private HomeContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: slot 0 for the live-visible flag, slot 1 for the item.
        super(bindingComponent,
                root,
                2,
                (Banner) bindings[6],
                (CourseCardView) bindings[9],
                (CourseCardView) bindings[10],
                (LiveItemView) bindings[7],
                (LiveItemView) bindings[8]);
        // -1 marks every bit dirty until invalidateAll narrows it to 4.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in masks 6 and 7, so the first pass sets all three listeners and the
            // visibility.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            this.setItem((HomeWidgetViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }


    @Override
    public void setItem(HomeWidgetViewModel item) {
        // Slot 1 follows the item, so its own change notifications with fieldId 0 set bit 2.
        this.updateRegistration(1, item);
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the live-visible observable registered in executeBindings; slot 1 is the item.
        // Only fieldId 0 marks a bit.
        switch (localFieldId) {
            case 0:
                return this.onChangeItemExpanded((ObservableBoolean) object, fieldId);
            case 1:
                return this.onChangeItem((HomeWidgetViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItemExpanded(ObservableBoolean itemExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeItem(HomeWidgetViewModel item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Build values
        HomeWidgetViewModel item = this.item;
        int liveVisibility = 0;
        View.OnClickListener itemCourseMoreListener = null;
        View.OnClickListener itemLiveStartListener;
        View.OnClickListener itemCourseEnterListener;

        // 7 covers all three bits, so a change of the live flag alone (bit 1) enters here to read
        // the flag again.
        if ((dirtyFlags & 7L) != 0L) {
            ObservableBoolean itemLiveVisible;
            if (item != null) {
                itemLiveVisible = item.getLiveVisible();
            } else {
                itemLiveVisible = null;
            }

            // Re-registering slot 0 keeps the listener on the observable the item now returns; a
            // null observable drops it.
            this.updateRegistration(0, itemLiveVisible);
            boolean itemLiveVisibleGet;
            if (itemLiveVisible != null) {
                itemLiveVisibleGet = itemLiveVisible.get();
            } else {
                itemLiveVisibleGet = false;
            }

            if ((dirtyFlags & 7L) != 0L) {
                if (itemLiveVisibleGet) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // 8 is View.GONE. A missing item, a missing flag or a false value hides mboundView5;
            // true leaves 0, which is View.VISIBLE.
            if (!itemLiveVisibleGet) {
                liveVisibility = 8;
            }

            // Listeners come from plain getters and are read only on bits 2 or 4. For example, a
            // live-flag change gives flags 1: 1&7 enters this block, but 1&6 is 0, so the
            // listeners stay as they are and only mboundView5's visibility is rewritten.
            if ((dirtyFlags & 6L) != 0L && item != null) {
                itemCourseMoreListener = item.getCourseMoreListener();
                itemLiveStartListener = item.getLiveStartListener();
                itemCourseEnterListener = item.getCourseEnterListener();
            } else {
                itemLiveStartListener = null;
                itemCourseEnterListener = null;
            }
        } else {
            itemLiveStartListener = null;
            itemCourseEnterListener = null;
        }

        // Binding value
        if ((dirtyFlags & 6L) != 0L) {
            this.mboundView1.setOnClickListener(itemCourseMoreListener);
            this.mboundView2.setOnClickListener(itemCourseEnterListener);
            this.mboundView3.setOnClickListener(itemLiveStartListener);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.mboundView5.setVisibility(liveVisibility);
        }

    }
}
