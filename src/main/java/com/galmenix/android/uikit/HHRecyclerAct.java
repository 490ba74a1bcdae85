/*
 * Base activity for a list screen. On create it sets the layout and finds the toolbar, status
 * layout, swipe refresh layout and RecyclerView by fixed ids. It routes item click, child click
 * and long click to overridable methods, then stores createData() in data. Subclasses load items
 * and call setAdapter, which attaches the adapter and switches the status layout to content.
 * refresh shows a full-page loading state while no adapter is set, otherwise the pull-to-refresh
 * spinner, then calls onRefresh.
 */
package com.galmenix.android.uikit;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;

/**
 * T is the adapter type and D the type returned by createData.
 */
public abstract class HHRecyclerAct<T extends BaseQuickAdapter, D> extends HHBindActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected Toolbar toolbar;
    protected ProgressRelativeLayout statusLayout;

    protected T adapter;
    protected D data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up in initViews, so any layout given by getLayoutId must contain the
        // recycler id; recyclerView is used without a null check.
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    @LayoutRes
    protected int getLayoutId() {
        return Resources.LayoutRes.hh_recycler_layout;
    }

    protected void initViews() {
        toolbar = findViewById(Resources.IdRes.toolbar);
        setupToolbar(toolbar);
        statusLayout = findViewById(Resources.IdRes.status);
        refreshLayout = (SwipeRefreshLayout) findViewById(Resources.IdRes.swipeLayout);

        recyclerView = findViewById(Resources.IdRes.recycler);

        // The refresh layout and status layout are optional; every use of them checks for null.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorSchemeResources(Resources.ColorRes.hh_refresh_color);
        }

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                HHRecyclerAct.this.onItemClick(position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HHRecyclerAct.this.onItemChildClicked(view, position);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                HHRecyclerAct.this.onItemLongClicked(position);
            }
        });
    }

    /**
     * Each call adds another divider decoration.
     */
    protected void setupDecoration() {
        recyclerView.addItemDecoration(UiUtils.createDefaultHorizontalDivider(this));
    }

    protected void initData() {
        data = createData();
    }

    protected abstract void onItemClick(int position);

    protected void onItemChildClicked(View view, int position){}

    protected void onItemLongClicked(int position){}

    protected abstract D createData();

    protected void onAdapterSet() {
    }

    protected void setAdapter(T adapter) {
        this.adapter = adapter;
        // A null adapter skips onAdapterSet and leaves the RecyclerView's old adapter in place,
        // but content is still shown.
        if (this.adapter != null) {
            onAdapterSet();
            recyclerView.setAdapter(adapter);
        }
        showContent();
    }

    protected void showContent() {
        if (statusLayout != null) {
            statusLayout.showContent();
        }
    }

    protected void showStatus(int status, String msg) {
        if (statusLayout != null) {
            statusLayout.showStatus(status, msg, null);
        }
    }

    protected void refresh() {
        showLoading();
        onRefresh();
    }

    protected void showLoading() {
        // Example: the first refresh, with no adapter yet, shows the full-page loader; once
        // setAdapter has run, later refreshes show only the swipe spinner.
        if (statusLayout != null && isAdapterNull())
            statusLayout.showLoading();
        else {
            if (refreshLayout != null)
                refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Stops only the swipe spinner; the full-page loading state is cleared by setAdapter or
     * showContent.
     */
    protected void hideLoading() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    protected void disableRefresh() {
        if (refreshLayout != null)
            refreshLayout.setEnabled(false);
    }

    private void onRetryClick(View v) {
        refresh();
    }

    /**
     * Without a status layout the message falls back to a toast; the error page's retry runs
     * refresh, which shows loading again.
     */
    protected void showErrorView(String errorMsg) {
        if (statusLayout == null) {
            showToast(errorMsg);
            return;
        }
        statusLayout.showError(Resources.ErrorRes.hh_loading_error, errorMsg, v -> onRetryClick(v));
    }

    protected boolean isAdapterNull() {
        return adapter == null;
    }
}
