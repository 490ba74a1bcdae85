/*
 * Makes a LinearLayoutManager page one item at a time by attaching a PagerSnapHelper, and reports
 * page events to an OnViewPagerListener. The scroll methods record the last delta. When a child
 * detaches, a delta of zero or more is reported as moving to the next page, and a negative one as
 * moving back. When scrolling goes idle, the snapped view's position is sent as selected. An
 * attach that leaves exactly one child reports init complete. The RecyclerView and the listeners
 * are wired only in onAttachedToWindow.
 */
package com.galmenix.app.patient.module.video.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper snapHelper;
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /**
     * Only the sign matters: positive or zero counts as forward, and negative counts as backward.
     */
    private int lastScrollDelta;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    private void initSnapHelper() {
        this.snapHelper = new PagerSnapHelper();
    }

    // attaches the snap helper and the child attach listener to the RecyclerView
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        // Removing before adding keeps a repeated attach from registering the same listener twice.
        this.recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    // scroll state change: reports the snapped page once scrolling is idle
    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                int pos = getPosition(snapHelper.findSnapView(this));
                // Selection is reported only when exactly one child is attached, so nothing is
                // sent while two pages are partly visible. isBottom is true for the last item, for
                // example position 9 of 10.
                if (listener != null && this.getChildCount() == 1) {
                    boolean isBottom = pos == getItemCount() - 1;
                    listener.onPageSelected(pos, isBottom);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                getPosition(snapHelper.findSnapView(this));
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:

                getPosition(snapHelper.findSnapView(this));
                break;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With reverse layout off, a positive dy scrolls toward higher positions, which the detach
        // handler treats as next.
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires whenever an attach leaves exactly one child, such as when the first page is
            // laid out.
            if (listener != null && getChildCount() == 1) {
                listener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (lastScrollDelta >= 0) {
                if (listener != null)
                    listener.onPageRelease(true, getPosition(view));
            } else {
                if (listener != null)
                    listener.onPageRelease(false, getPosition(view));
            }
        }
    };

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }
}
