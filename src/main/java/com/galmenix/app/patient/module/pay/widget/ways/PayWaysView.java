/*
 * Shows a vertical list of payment ways and keeps one of them selected. setWays must run first: it
 * builds a fresh WayAdapter, attaches it and stores the callback. After that, a tap on a row or a
 * direct selectWay call marks that row's id as selected in the adapter and reports the WayItem to
 * the callback. A list with exactly one entry is selected at once.
 */
package com.galmenix.app.patient.module.pay.widget.ways;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galmenix.android.uikit.UiUtils;
import com.galmenix.app.athena.R;

import java.util.List;

public class PayWaysView extends FrameLayout {

    private WayAdapter adapter;
    private RecyclerView recyclerView;
    private OnSelectWay listener;

    public PayWaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayWaysView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hp_pay_ways, this);
        recyclerView = findViewById(R.id.ways);
        // Nested scrolling is off, so the list moves with an enclosing scroll container instead of
        // scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(UiUtils.createDefaultHorizontalDivider(getContext()));
        // Clicks arrive through a touch listener on the RecyclerView rather than on an adapter, so
        // they keep working after setWays swaps in a new adapter.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectWay(position);
            }
        });
    }

    /**
     * Before setWays the adapter is null and the call is ignored. Selection is stored by id, so
     * two items that share an id show as checked together. The position must lie inside the
     * adapter's data.
     */
    public void selectWay(int position) {
        if(adapter != null) {
            adapter.setSelectedId(((WayItem)adapter.getItem(position)).getId());
            if(listener != null) {
                listener.onSelect((WayItem) adapter.getItem(position));
            }
        }
    }

    /**
     * Each call replaces the adapter, so any earlier selection is dropped.
     */
    public void setWays(List<WayItem> mData, OnSelectWay listener) {
        adapter = new WayAdapter(mData);
        recyclerView.setAdapter(adapter);
        this.listener = listener;
        // With exactly one entry, the callback fires at index 0 without a tap. A null list, or one
        // with more entries, waits for the user.
        if(mData != null && mData.size() == 1) {
            selectWay(0);
        }
    }
}
