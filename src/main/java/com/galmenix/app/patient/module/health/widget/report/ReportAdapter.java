/*
 * Binds Report items into the health report item layout for the horizontal report list. The
 * constructor is package-private, so ReportInfoView in this package creates it.
 */
package com.galmenix.app.patient.module.health.widget.report;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.common.image.GlideHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<Report, BaseViewHolder> {
	@Override
	protected void convert(BaseViewHolder helper, Report item) {
		bindReport(helper, item);
	}

	ReportAdapter(List<Report> data) {
		super(R.layout.health_report_item_layout, data);
	}

	protected void bindReport(BaseViewHolder helper, Report item) {
		helper.setText(R.id.name, item.getTitle());
		QMUIRadiusImageView image = helper.getView(R.id.image);
		// The count text is always set, then hidden when the count is zero.
		helper.setText(R.id.count, item.getCountText());
		helper.setVisible(R.id.count, item.hasCount());
		// Icon reports have no URL and show their drawable; image reports load through Glide with
		// a loading placeholder.
		if (TextUtils.isEmpty(item.getImageUrl())) {
			image.setImageResource(item.getIconRes());
		} else {
			GlideHelper.INSTANCE.loadImageWithPlaceholder(item.getImageUrl(), image, R.drawable.hp_loading_icon_small);
		}
		helper.setVisible(R.id.video, item.isVideo());
		// Only the image child raises clicks, through the adapter's child click listener.
		helper.addOnClickListener(R.id.image);
	}
}
