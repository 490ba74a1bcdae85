/*
 * Fragment counterpart of the list activity. initView runs once, when HHFragment first inflates
 * the root. It finds the toolbar, status layout, swipe refresh layout and RecyclerView by fixed
 * ids and shows or hides the toolbar per isToolbarVisible. It adds a divider unless
 * isDividerEnabled returns false. Only simple item clicks are forwarded, to onItemClick.
 * setAdapter attaches the adapter and shows content; refresh shows the full-page loader and calls
 * onRefresh; showError's retry calls refresh again.
 */
package com.galmenix.android.uikit;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;

public abstract class HHRecyclerFragment<T extends BaseQuickAdapter> extends HHFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected Toolbar toolbar;
    protected ProgressRelativeLayout statusLayout;

    protected T adapter;

    @Override
    protected void initView(View root) {
        toolbar = root.findViewById(Resources.IdRes.toolbar);
        statusLayout = root.findViewById(Resources.IdRes.status);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(Resources.IdRes.swipeLayout);
        recyclerView = root.findViewById(Resources.IdRes.recycler);

        // The layout must contain the toolbar and recycler ids, since both are used without a null
        // check; the status and refresh views are optional.
        toolbar.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorSchemeResources(Resources.ColorRes.hh_refresh_color);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                HHRecyclerFragment.this.onItemClick(position);
            }
        });
        // initView is skipped when HHFragment reuses its cached root, so the divider is added only
        // once.
        if (isDividerEnabled())
            recyclerView.addItemDecoration(UiUtils.createDefaultHorizontalDivider(getContext()));
    }

    protected boolean isDividerEnabled(){
        return true;
    }

    protected abstract void onItemClick(int position);

    @Override
    protected int getLayoutId() {
        return Resources.LayoutRes.hh_recycler_layout;
    }

    protected abstract boolean isToolbarVisible();

    protected void setAdapter(T adapter) {
        this.adapter = adapter;
        if (this.adapter != null)
            recyclerView.setAdapter(this.adapter);
        if (statusLayout != null) {
            statusLayout.showContent();
        }
    }

    /**
     * When a status layout exists, this always shows the full-page loader, even when an adapter is
     * already set.
     */
    protected void refresh() {
        if (statusLayout != null) {
            statusLayout.showLoading();
        }
        onRefresh();
    }

    private void onRetryClick(View v) {
        refresh();
    }

    /**
     * Requires a status layout; unlike the activity, there is no toast fallback.
     */
    protected void showError(String errorMsg) {
        statusLayout.showError(Resources.ErrorRes.hh_loading_error, errorMsg, v -> onRetryClick(v));
    }

    protected void disableRefresh() {
        if (refreshLayout != null)
            refreshLayout.setEnabled(false);
    }

    protected void showStatus(int status, String msg) {
        if (statusLayout != null) {
            statusLayout.showStatus(status, msg, null);
        }
    }
}
