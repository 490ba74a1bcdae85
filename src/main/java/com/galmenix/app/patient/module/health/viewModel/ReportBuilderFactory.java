/*
 * Creates a new ReportBuilder for each record; nothing is reused between calls.
 */
package com.galmenix.app.patient.module.health.viewModel;

import android.content.Context;

import com.galmenix.app.patient.medicRecords.entity.RecordInfo;

public class ReportBuilderFactory {
	public static ReportBuilder create(Context context, RecordInfo info) {
		return new ReportBuilder(context, info);
	}
}
