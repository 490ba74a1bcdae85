/*
 * Horizontal RecyclerView that shows a record's reports with a fixed gap after each item.
 * setReports hides the view for a null or empty list. Otherwise it creates the adapter on first
 * use and afterwards swaps new data into that same adapter.
 */
package com.galmenix.app.patient.module.health.widget.report;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;

import java.util.List;

public class ReportInfoView extends RecyclerView {

	private ReportAdapter adapter = null;

	public ReportInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		adapter = null;
		setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
		addItemDecoration(new SpaceItemDecoration());
	}

	/**
	 * Null until setReports is first called with a non-empty list.
	 */
	public ReportAdapter getmRAdapter() {
		return adapter;
	}

	private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// The right gap is applied to every item, including the last.
			outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.hp_content_padding);
		}
	}

	public void setReports(List<Report> reports) {
		// Hiding returns before touching the adapter, so its previous data stays in place.
		if (reports == null || reports.isEmpty()) {
			setVisibility(GONE);
			return;
		} else {
			setVisibility(VISIBLE);
		}
		if (adapter == null) {
			adapter = new ReportAdapter(reports);
			setAdapter(adapter);
		} else {
			adapter.setNewData(reports);
		}
	}
}
