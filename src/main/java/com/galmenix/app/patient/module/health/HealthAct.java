/*
 * Lists one member's health records, loaded by HealthDC for the "UUID" extra, and routes taps and
 * the add action. initData triggers refresh, and onRefresh asks HealthDC for records.
 * onRecordsLoaded either shows the error, or feeds the records to HealthRecordsViewModel, titles
 * the screen with the owner's name and rebuilds the rows. The adapter is created on the first
 * successful load and refilled afterwards. A successful result for request code 10004 reloads the
 * list.
 */
package com.galmenix.app.patient.module.health;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.uikit.HHRecyclerAct;
import com.galmenix.android.uikit.UiUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.module.health.adapter.HealthAdapter;
import com.galmenix.app.patient.module.health.data.HealthDC;
import com.galmenix.app.patient.module.health.viewModel.HealthRecordsViewModel;
import com.galmenix.app.patient.module.health.viewModel.RecordItem;

import java.util.List;

public class HealthAct extends HHRecyclerAct {
    private HealthRecordsViewModel listViewModel;
    private ImageView emptyIcon;

    @Override
    protected Object createData() {
        return createDataController();
    }

    @Override
    protected void initViews() {
        super.initViews();
        emptyIcon = findViewById(R.id.empty_icon);
        listViewModel = new HealthRecordsViewModel(this);
        setTitle("");
        // This decoration adds a fixed bottom gap under every row.
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
    }

    @Override
    protected void initData() {
        super.initData();
        refresh();
    }

    protected HealthDC createDataController() {
        // The returned controller becomes the base class's data, which this class casts back to
        // HealthDC wherever it needs records.
        return new HealthDC(this, getIntent().getLongExtra("UUID", 0));
    }

    @Override
    protected void onItemClick(int position) {
        if (UiUtils.isFastDoubleClick()) return;
        // Taps before the first successful load are ignored, since no adapter exists yet.
        if (null == adapter) return;
        RecordItem item = ((HealthAdapter) adapter).getItem(position);
        if (null == item) return;
        // A record with a URL opens as a web page; any other record opens the detail screen by
        // member id, creation time and order id.
        if (!TextUtils.isEmpty(item.getUrl())) IntentRouter.openWebUrl(this, item.getUrl());
        else IntentRouter.openHealthDetail(this, ((HealthDC) data).getmUuid(), item.createTime, item.getOrderId());
    }

    @Override
    public void onRefresh() {
        ((HealthDC) data).getRecords(this::onRecordsLoaded);
    }

    private void onRecordsLoaded(boolean result, String msg) {
        // Loading is hidden for both success and failure.
        hideLoading();
        if (result) updateRecordsView();
        else showErrorView(msg);
    }

    private void updateRecordsView() {
        listViewModel.setRecords(((HealthDC) data).getRecords());
        // getRecords() also stamps the member uuid onto the loaded records before the name is
        // read.
        setTitle(getString(R.string.hp_health_title, ((HealthDC) data).getRecords().name));
        List<RecordItem> items = listViewModel.buildRecordItems();
        if (items.isEmpty()) emptyIcon.setVisibility(View.VISIBLE);
        else emptyIcon.setVisibility(View.GONE);
        // Only the first load creates the adapter and attaches the photo listener; later loads
        // just replace its rows.
        if (isAdapterNull()) {
            HealthAdapter healthAdapter = new HealthAdapter(items);
            // A tap on a record's report opens that record, as a tap elsewhere on its row does.
            healthAdapter.setOnPhotoClickListener((item, index) -> onItemClick(healthAdapter.getData().indexOf(item)));
            setAdapter(healthAdapter);
        } else ((HealthAdapter) adapter).setNewData(items);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hp_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view model sees every result, including cancelled ones, before the RESULT_OK check.
        listViewModel.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // Only a successful result for request code 10004 triggers a reload.
        if (10004 == requestCode) onRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            if (UiUtils.isFastDoubleClick()) return false;
            // Add is refused until records have loaded, because the create screen is opened with
            // the owner's name taken from them.
            if (((HealthDC) data).mData == null) return false;
            IntentRouter.openCreateAct(this, ((HealthDC) data).getmUuid(), ((HealthDC) data).getRecords().name);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.health_layout;
    }

    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each row gets a bottom offset of the dp_6 dimension, converted to pixels.
            outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_6);
        }
    }

}
