/*
 * Compound view showing a date as separate month and day labels inflated from a layout. setDate
 * splits the date through HHDateUtils.formart into month and day strings.
 */
package com.galmenix.app.patient.module.health.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.utils.HHDateUtils;
import com.galmenix.app.athena.R;

import java.util.Date;
import java.util.Map;

public class DateView extends FrameLayout {

	TextView monthView;
	TextView dayView;

	public DateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// Inflated into this FrameLayout, so both labels exist once the constructor returns.
		inflate(getContext(), R.layout.hp_date_view, this);
		monthView = findViewById(R.id.month);
		dayView = findViewById(R.id.day);
	}

	public void setDate(Date date) {
		Map<String, String> map = HHDateUtils.formart(date);
		String month = map.get("month");
		// An empty or missing value leaves the label's previous text untouched.
		if (!TextUtils.isEmpty(month)) {
			monthView.setText(month);
		}
		String day = map.get("day");
		if (!TextUtils.isEmpty(day)) {
			dayView.setText(day);
		}
	}
}
