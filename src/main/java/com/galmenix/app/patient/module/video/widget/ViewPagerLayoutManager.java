package com.galmenix.app.patient.module.video.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.j;

/**
 * LinearLayoutManager that snaps one page at a time through j and reports pages to
 * OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private j snapHelper;
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /**
     * Holds the last delta passed to a() or b(). Its sign tells forward from backward when a child
     * detaches.
     */
    private int lastScrollDelta;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    private void initSnapHelper() {
        // Created in the constructor so it exists before d() attaches it to a RecyclerView.
        this.snapHelper = new j();
    }

    // attaches the snap helper and the child attach listener to the RecyclerView
    @Override
    public void d(RecyclerView view) {
        super.d(view);
        snapHelper.a(view);
        this.recyclerView = view;
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void c(RecyclerView.i recycler, RecyclerView.k state) {
        super.c(recycler, state);
    }

    // scroll state change: reports the snapped page once scrolling is idle
    @Override
    public void k(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                int pos = d(snapHelper.a(this));
                if (listener != null && this.B() == 1) {
                    // isBottom is true only when the snapped position equals L() minus one.
                    boolean isBottom = pos == L() - 1;
                    listener.onPageSelected(pos, isBottom);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                d(snapHelper.a(this));
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:

                d(snapHelper.a(this));
                break;
        }
    }

    @Override
    public int b(int dy, RecyclerView.i recycler, RecyclerView.k state) {
        // Store the raw delta before delegating. Zero and positive values count as forward.
        lastScrollDelta = dy;
        return super.b(dy, recycler, state);
    }

    @Override
    public int a(int dx, RecyclerView.i recycler, RecyclerView.k state) {
        lastScrollDelta = dx;
        return super.a(dx, recycler, state);
    }

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // This fires on every child attach while B() is 1, not only on the first one.
            if (listener != null && B() == 1) {
                listener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A delta of 0, as before any scroll has happened, reports the release as next.
            if (lastScrollDelta >= 0) {
                if (listener != null)
                    listener.onPageRelease(true, d(view));
            } else {
                if (listener != null)
                    listener.onPageRelease(false, d(view));
            }
        }
    };

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }
}
