// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: only the members this app calls.
package com.chad.library.adapter.base.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Touch listener for recyclerView.addOnItemTouchListener: a tap on a child view registered through
 * BaseViewHolder.addOnClickListener calls onSimpleItemChildClick with that view and the row's data
 * position. Taps elsewhere on a row and long presses are ignored.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    private final ItemTapDispatcher tapDispatcher = new ItemTapDispatcher(new ItemTapDispatcher.Sink() {
        @Override
        public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        }

        @Override
        public void itemLongClick(BaseQuickAdapter adapter, View view, int position) {
        }

        @Override
        public void childClick(BaseQuickAdapter adapter, View view, int position) {
            onSimpleItemChildClick(adapter, view, position);
        }

        @Override
        public void childLongClick(BaseQuickAdapter adapter, View view, int position) {
        }
    });

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return tapDispatcher.onInterceptTouchEvent(rv, e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
