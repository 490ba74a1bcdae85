// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;

/**
 * ViewHolder with a view cache and chainable setters. Setters skip ids the row layout does not
 * contain. Child views registered with addOnClickListener are reported to the adapter's
 * OnItemChildClickListener and to the listener.* touch listeners.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> viewCache = new SparseArray<>();
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private BaseQuickAdapter<?, ?> ownerAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void attachAdapter(BaseQuickAdapter<?, ?> adapter) {
        this.ownerAdapter = adapter;
    }

    public View getConvertView() {
        return itemView;
    }

    /** The view with this id inside the row, or null when the row has none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) viewCache.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        if (view != null) view.setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        if (view != null) view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        if (view != null) view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        if (view != null) view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        if (view != null) view.setBackgroundResource(backgroundRes);
        return this;
    }

    /** true shows the view, false makes it GONE. */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** true shows the view, false makes it INVISIBLE (it keeps its space). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) ((Checkable) view).setChecked(checked);
        return this;
    }

    /**
     * Registers a child view as clickable: a click on it goes to the adapter's
     * OnItemChildClickListener (with the data position), and a tap on it seen by a
     * listener.OnItemClickListener / OnItemChildClickListener goes to its child-click callback.
     */
    public BaseViewHolder addOnClickListener(final int viewId) {
        childClickViewIds.add(viewId);
        View view = getView(viewId);
        if (view != null) {
            if (!view.isClickable()) view.setClickable(true);
            view.setOnClickListener(this::dispatchChildClick);
        }
        return this;
    }

    /** Ids registered through addOnClickListener, in registration order. */
    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    private void dispatchChildClick(View v) {
        BaseQuickAdapter<?, ?> adapter = ownerAdapter;
        if (adapter == null || adapter.getOnItemChildClickListener() == null) return;
        int adapterPosition = getBindingAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        int position = adapterPosition - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) return;
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
    }
}
