// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: only the members this app calls.
package com.chad.library.adapter.base.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Touch listener for recyclerView.addOnItemTouchListener: a tap on a data row calls
 * onSimpleItemClick with the data position; taps on child views registered through
 * BaseViewHolder.addOnClickListener go to onItemChildClick; long presses go to onItemLongClick /
 * onItemChildLongClick. The last three do nothing unless overridden.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private final ItemTapDispatcher tapDispatcher = new ItemTapDispatcher(new ItemTapDispatcher.Sink() {
        @Override
        public void itemClick(BaseQuickAdapter adapter, View view, int position) {
            onSimpleItemClick(adapter, view, position);
        }

        @Override
        public void itemLongClick(BaseQuickAdapter adapter, View view, int position) {
            onItemLongClick(adapter, view, position);
        }

        @Override
        public void childClick(BaseQuickAdapter adapter, View view, int position) {
            onItemChildClick(adapter, view, position);
        }

        @Override
        public void childLongClick(BaseQuickAdapter adapter, View view, int position) {
            onItemChildLongClick(adapter, view, position);
        }
    });

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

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
