/*
 * Binds each RecordItem to a row showing its date, optional advice text, title and a
 * ReportInfoView of its reports. A click on a child view of a report is forwarded to the listener
 * set through setOnPhotoClickListener, together with the record and the report position.
 */
package com.galmenix.app.patient.module.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmenix.android.sdk.utils.HHDateUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.health.viewModel.RecordItem;
import com.galmenix.app.patient.module.health.widget.report.ReportInfoView;

import java.util.List;

public class HealthAdapter extends BaseQuickAdapter<RecordItem, BaseViewHolder> {
    private OnPhotoClick photoClickListener;

    public HealthAdapter(List<RecordItem> data) {
        super(R.layout.health_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RecordItem item) {
        helper.setText(R.id.date, HHDateUtils.formatDay(item.createTime));
        // With this library's setGone, the advice view is visible only when the item has a
        // description and is gone otherwise.
        helper.setGone(R.id.advice, item.hasDescription());
        helper.setText(R.id.advice, item.getDescription());
        helper.setText(R.id.title, item.getTitle());
        ReportInfoView reportView = helper.getView(R.id.report);
        reportView.setReports(item.getReports());
        // The click listener is reset on every bind so that it captures the item now in this
        // recycled row. It is skipped when the report view has built no adapter.
        if (reportView.getmRAdapter() != null) {
            reportView.getmRAdapter().setOnItemChildClickListener((adapter, view, position) -> {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (photoClickListener != null) photoClickListener.onClick(item, position);
            });
        }
    }

    public void setOnPhotoClickListener(OnPhotoClick photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public interface OnPhotoClick {
        void onClick(RecordItem item, int index);
    }
}
