// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: only the members this app calls.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Shared tap detection of OnItemClickListener and OnItemChildClickListener: feeds the
 * RecyclerView's touch stream to a GestureDetector, finds the data row under a tap or long press,
 * and reports it with its data position (adapter position minus header rows). A tap on a child
 * registered through BaseViewHolder.addOnClickListener is reported as a child click instead.
 * Header, footer and empty-view rows are ignored, as are adapters that are no BaseQuickAdapter.
 */
final class ItemTapDispatcher implements GestureDetector.OnGestureListener {

    interface Sink {
        void itemClick(BaseQuickAdapter adapter, View view, int position);

        void itemLongClick(BaseQuickAdapter adapter, View view, int position);

        void childClick(BaseQuickAdapter adapter, View view, int position);

        void childLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final Sink sink;
    private RecyclerView recyclerView;
    private GestureDetector detector;
    private View pressedRow;
    private float downX;
    private float downY;

    ItemTapDispatcher(Sink sink) {
        this.sink = sink;
    }

    /** Sees every event of the gesture; never intercepts, so scrolling and child views work as usual. */
    boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), this);
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        downX = e.getX();
        downY = e.getY();
        pressedRow = recyclerView.findChildViewUnder(downX, downY);
        return pressedRow != null;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return dispatch(false);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        dispatch(true);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    private boolean dispatch(boolean longPress) {
        View row = pressedRow;
        pressedRow = null;
        RecyclerView rv = recyclerView;
        if (row == null || rv == null || row.getParent() != rv) return false;
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) return false;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
        if (holder == null || holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return false;
        int position = holder.getBindingAdapterPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) return false;

        View child = holder instanceof BaseViewHolder ? touchedChild((BaseViewHolder) holder, rv) : null;
        if (child != null) {
            if (!child.isEnabled()) return false;
            if (longPress) sink.childLongClick(adapter, child, position);
            else sink.childClick(adapter, child, position);
        } else {
            if (longPress) sink.itemLongClick(adapter, row, position);
            else sink.itemClick(adapter, row, position);
        }
        return true;
    }

    /** The first registered child view (in registration order) that is shown under the touch. */
    private View touchedChild(BaseViewHolder holder, RecyclerView rv) {
        for (Integer id : holder.getChildClickViewIds()) {
            View child = holder.itemView.findViewById(id);
            if (child == null || !shownWithin(child, rv)) continue;
            Rect bounds = new Rect(0, 0, child.getWidth(), child.getHeight());
            try {
                rv.offsetDescendantRectToMyCoords(child, bounds);
            } catch (IllegalArgumentException notDescendant) {
                continue;
            }
            if (bounds.contains((int) downX, (int) downY)) return child;
        }
        return null;
    }

    private static boolean shownWithin(View view, RecyclerView rv) {
        View current = view;
        while (current != null && current != rv) {
            if (current.getVisibility() != View.VISIBLE) return false;
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return current == rv;
    }
}
