// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Single-layout adapter: rows are [header block][data items][footer block]. All header views share
 * one row (a vertical LinearLayout), and so do all footer views, so getHeaderLayoutCount() is 0 or
 * 1. While the data list is empty and an empty view is set, only the empty view is shown.
 * Data positions handed to listeners are adapter positions minus getHeaderLayoutCount().
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Click on a child view registered with BaseViewHolder.addOnClickListener. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    // Row types of the fixed rows; chosen far away from any type an app item would report.
    static final int HEADER_VIEW = Integer.MIN_VALUE + 0x111;
    static final int FOOTER_VIEW = Integer.MIN_VALUE + 0x333;
    static final int EMPTY_VIEW = Integer.MIN_VALUE + 0x555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout headerBlock;
    private LinearLayout footerBlock;
    private FrameLayout emptyBlock;
    private OnItemChildClickListener onItemChildClickListener;
    private RecyclerView attachedRecyclerView;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loadMoreEnabled;
    private boolean loadMoreHasNext = true;
    private boolean loadMoreLoading;
    private int preLoadNumber = 1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one data item into its row. */
    protected abstract void convert(K helper, T item);

    // ------------------------------------------------------------------ data

    public List<T> getData() {
        return mData;
    }

    /** The data item at a data position, or null when the position is out of range. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) return mData.get(position);
        return null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) loadMoreEnabled = true;
        loadMoreLoading = false;
        loadMoreHasNext = true;
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        boolean wasEmpty = mData.isEmpty();
        writableData().add(position, data);
        if (wasEmpty && emptyBlock != null) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position + getHeaderLayoutCount());
        }
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) return;
        boolean wasEmpty = mData.isEmpty();
        int start = mData.size();
        writableData().addAll(newData);
        if (wasEmpty && emptyBlock != null) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
        }
    }

    /** Removes the data item at a data position. */
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) return;
        writableData().remove(position);
        if (mData.isEmpty() && emptyBlock != null) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderLayoutCount());
        }
    }

    /** mData itself when it can grow; otherwise (e.g. a Kotlin listOf) it is first copied. */
    private List<T> writableData() {
        if (!(mData instanceof ArrayList) && !(mData instanceof LinkedList)) {
            mData = new ArrayList<>(mData);
        }
        return mData;
    }

    // ------------------------------------------------------ header / footer / empty

    public int getHeaderLayoutCount() {
        return headerBlock == null || headerBlock.getChildCount() == 0 ? 0 : 1;
    }

    private int footerLayoutCount() {
        return footerBlock == null || footerBlock.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isEmptyViewShown() {
        return emptyBlock != null && emptyBlock.getChildCount() > 0 && mData.isEmpty();
    }

    /** Appends a header view; returns its index among the header views. */
    public int addHeaderView(View header) {
        if (header == null) return -1;
        if (headerBlock == null) headerBlock = newBlock(header.getContext());
        headerBlock.addView(header);
        if (headerBlock.getChildCount() == 1 && !isEmptyViewShown()) notifyItemInserted(0);
        return headerBlock.getChildCount() - 1;
    }

    /** Replaces the first header view (or adds it when there is none). */
    public int setHeaderView(View header) {
        if (header == null) return -1;
        if (headerBlock == null || headerBlock.getChildCount() == 0) return addHeaderView(header);
        headerBlock.removeViewAt(0);
        headerBlock.addView(header, 0);
        return 0;
    }

    /** Appends a footer view; returns its index among the footer views. */
    public int addFooterView(View footer) {
        if (footer == null) return -1;
        if (footerBlock == null) footerBlock = newBlock(footer.getContext());
        footerBlock.addView(footer);
        if (footerBlock.getChildCount() == 1 && !isEmptyViewShown()) {
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
        return footerBlock.getChildCount() - 1;
    }

    /** Replaces the first footer view (or adds it when there is none). */
    public int setFooterView(View footer) {
        if (footer == null) return -1;
        if (footerBlock == null || footerBlock.getChildCount() == 0) return addFooterView(footer);
        footerBlock.removeViewAt(0);
        footerBlock.addView(footer, 0);
        return 0;
    }

    public void removeAllFooterView() {
        if (footerLayoutCount() == 0) return;
        boolean shown = !isEmptyViewShown();
        int position = getHeaderLayoutCount() + mData.size();
        footerBlock.removeAllViews();
        if (shown) notifyItemRemoved(position);
    }

    /** Shown instead of all rows (headers and footers included) while the data list is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyView == null) return;
        if (emptyBlock == null) {
            emptyBlock = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams own = emptyView.getLayoutParams();
            if (own != null) {
                lp.width = own.width;
                lp.height = own.height;
            }
            emptyBlock.setLayoutParams(lp);
        }
        emptyBlock.removeAllViews();
        emptyBlock.addView(emptyView);
        if (mData.isEmpty()) notifyDataSetChanged();
    }

    private static LinearLayout newBlock(Context context) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return block;
    }

    // ------------------------------------------------------------------ listeners

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    // ------------------------------------------------------------------ load more

    /** Enables load-more; the listener is asked for the next page when the list end is bound. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreRecyclerView = recyclerView;
        this.loadMoreEnabled = true;
        this.loadMoreHasNext = true;
        this.loadMoreLoading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
        if (!enable) loadMoreLoading = false;
    }

    /** Request the next page when a row this close to the end is bound (at least the last row). */
    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) this.preLoadNumber = preLoadNumber;
    }

    /** The requested page has arrived; more pages may follow. */
    public void loadMoreComplete() {
        loadMoreLoading = false;
    }

    /** There are no more pages. */
    public void loadMoreEnd() {
        loadMoreLoading = false;
        loadMoreHasNext = false;
    }

    private void requestLoadMoreIfNeeded(int position) {
        if (!loadMoreEnabled || !loadMoreHasNext || loadMoreLoading || loadMoreListener == null) return;
        if (mData.isEmpty() || position < getItemCount() - preLoadNumber) return;
        loadMoreLoading = true;
        final RequestLoadMoreListener listener = loadMoreListener;
        Runnable request = () -> {
            if (loadMoreEnabled && loadMoreListener == listener) listener.onLoadMoreRequested();
        };
        RecyclerView rv = loadMoreRecyclerView != null ? loadMoreRecyclerView : attachedRecyclerView;
        // Posted: the listener usually changes the data, which is not allowed during a layout pass.
        if (rv != null) rv.post(request);
        else new Handler(Looper.getMainLooper()).post(request);
    }

    // ------------------------------------------------------------------ expandable items

    /** Expands the AbstractExpandableItem at this adapter position; returns the rows inserted. */
    public int expand(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        T item = getItem(dataPosition);
        if (!(item instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<?> group = (AbstractExpandableItem<?>) item;
        if (group.isExpanded()) return 0;
        List<T> rows = new ArrayList<>();
        collectSubRows(group, rows);
        group.setExpanded(true);
        writableData().addAll(dataPosition + 1, rows);
        notifyItemChanged(position);
        if (!rows.isEmpty()) notifyItemRangeInserted(position + 1, rows.size());
        return rows.size();
    }

    /** Collapses the AbstractExpandableItem at this adapter position; returns the rows removed. */
    public int collapse(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        T item = getItem(dataPosition);
        if (!(item instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<?> group = (AbstractExpandableItem<?>) item;
        if (!group.isExpanded()) return 0;
        List<T> rows = new ArrayList<>();
        collectSubRows(group, rows);
        int count = Math.min(rows.size(), mData.size() - dataPosition - 1);
        group.setExpanded(false);
        if (count > 0) writableData().subList(dataPosition + 1, dataPosition + 1 + count).clear();
        notifyItemChanged(position);
        if (count > 0) notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    /** The rows shown under an expanded group: its sub items, and those of expanded sub groups. */
    @SuppressWarnings("unchecked")
    private void collectSubRows(AbstractExpandableItem<?> group, List<T> out) {
        List<?> subItems = group.getSubItems();
        if (subItems == null) return;
        for (Object sub : subItems) {
            out.add((T) sub);
            if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) sub).isExpanded()) {
                collectSubRows((AbstractExpandableItem<?>) sub, out);
            }
        }
    }

    // ------------------------------------------------------------------ RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) return 1;
        return getHeaderLayoutCount() + mData.size() + footerLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) return EMPTY_VIEW;
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int dataPosition = position - headers;
        if (dataPosition < mData.size()) return getDefItemViewType(dataPosition);
        return FOOTER_VIEW;
    }

    /** View type of the data item at a data position. */
    int getDefItemViewType(int dataPosition) {
        return 0;
    }

    /** Whether rows of this type span the full width of a staggered grid. */
    boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == HEADER_VIEW) {
            holder = createBaseViewHolder(detached(headerBlock));
        } else if (viewType == FOOTER_VIEW) {
            holder = createBaseViewHolder(detached(footerBlock));
        } else if (viewType == EMPTY_VIEW) {
            holder = createBaseViewHolder(detached(emptyBlock));
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.attachAdapter(this);
        return holder;
    }

    /** The fixed rows reuse one view; take it out of an old parent before a new holder gets it. */
    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    /** Holder for a data row of the given type; the default inflates the adapter's layout. */
    K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        if (mLayoutInflater == null) mLayoutInflater = LayoutInflater.from(parent.getContext());
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /**
     * Creates the holder. When the adapter names a BaseViewHolder subclass as K, that class is
     * built through its (View) constructor (or (outer, View) for an inner class).
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            K holder = (K) newHolder(holderClass, view);
            if (holder != null) return holder;
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                Type raw = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                    return (Class<?>) raw;
                }
            }
        }
        return null;
    }

    private Object newHolder(Class<?> holderClass, View view) {
        try {
            Class<?> outer = holderClass.getEnclosingClass();
            if (outer != null && !Modifier.isStatic(holderClass.getModifiers()) && outer.isInstance(this)) {
                Constructor<?> ctor = holderClass.getDeclaredConstructor(outer, View.class);
                ctor.setAccessible(true);
                return ctor.newInstance(this, view);
            }
            Constructor<?> ctor = holderClass.getDeclaredConstructor(View.class);
            ctor.setAccessible(true);
            return ctor.newInstance(view);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (isFixedViewType(type)) makeFullSpan(holder);
        requestLoadMoreIfNeeded(position);
        if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) return;
        dispatchConvert(holder, getItem(position - getHeaderLayoutCount()));
    }

    /** Routes a data row to its bind method. */
    void dispatchConvert(K holder, T item) {
        convert(holder, item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedRecyclerView = recyclerView;
        if (mContext == null) {
            mContext = recyclerView.getContext();
            mLayoutInflater = LayoutInflater.from(mContext);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (attachedRecyclerView == recyclerView) attachedRecyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (isFixedViewType(holder.getItemViewType())) makeFullSpan(holder);
    }

    /** Headers, footers, the empty view (and section heads) take the whole width of a staggered grid. */
    private void makeFullSpan(K holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        } else if (attachedRecyclerView != null
                && attachedRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams sglp = lp == null
                    ? new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : lp instanceof ViewGroup.MarginLayoutParams
                            ? new StaggeredGridLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                            : new StaggeredGridLayoutManager.LayoutParams(lp);
            sglp.setFullSpan(true);
            holder.itemView.setLayoutParams(sglp);
        }
    }
}
