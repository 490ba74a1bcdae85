/*
 * Turns the medical records of a HealthRecords object into RecordItem rows for display. setRecords
 * must be called before buildRecordItems, which walks medicrecords in order and converts each
 * entry through toItem. toItem copies time, title and description, sets an order id for expert
 * records and a result URL for summary records, and fills report thumbnails from a ReportBuilder
 * created for that record.
 */
package com.galmenix.app.patient.module.health.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.galmenix.app.patient.common.net.ApiUrls;
import com.galmenix.app.patient.medicRecords.entity.MedicRecordTypes;
import com.galmenix.app.patient.medicRecords.entity.RecordInfo;
import com.galmenix.app.patient.module.health.entity.HealthRecords;
import com.galmenix.app.patient.module.health.HealthWebUrls;
import com.galmenix.app.patient.uikit.HPViewModel;

import java.util.List;

public class HealthRecordsViewModel extends HPViewModel {
    private HealthRecords records;
    private Activity activity;
    /**
     * Replaced on every toItem call, so after a build it holds the builder of the last record.
     */
    private ReportBuilder reportBuilder;

    public HealthRecordsViewModel(Activity context) {
        super(context);
        this.activity = context;
    }

    public void setRecords(HealthRecords records) {
        this.records = records;
    }

    public List<RecordItem> buildRecordItems() {
        List<RecordItem> vms = Lists.newArrayList();
        // A null or empty list yields an empty, non-null result.
        if (records.medicrecords == null || records.medicrecords.isEmpty()) {
            return vms;
        }
        int size = records.medicrecords.size();
        for (int i = 0; i < size; i ++) {
            RecordItem vm = toItem(records.medicrecords.get(i));
            vms.add(vm);
        }
        return vms;
    }

    private RecordItem toItem(RecordInfo data) {
        final RecordItem vm = new RecordItem();
        vm.createTime = data.createTime;
        if (TextUtils.equals(data.source, MedicRecordTypes.instance.getExpertType())) {
            vm.setOrderId(data.orderId);
        }
        // The builder creates its report list on this first getReports call, for this record only.
        reportBuilder = ReportBuilderFactory.create(context, data);
        vm.addReports(reportBuilder.getReports());
        if (TextUtils.equals(data.source, MedicRecordTypes.instance.getOnceSummaryType())
                || TextUtils.equals(data.source, MedicRecordTypes.instance.getSummaryType())) {
            if (TextUtils.equals(data.source, MedicRecordTypes.instance.getSummaryType())) {
                String anyId = data.anyId;
                // ImmutableMap.of rejects null values, so a missing id is sent as an empty string.
                if (TextUtils.isEmpty(anyId)) {
                    anyId = "";
                }
                String path = HealthWebUrls.INSTANCE.getIqResultUrl();
                String url = ApiUrls.buildUrl(path, Maps.newHashMap(ImmutableMap.of("id", anyId)));
                vm.setUrl(url);
            }
            // Both summary types take their text from the summary data; only the plain summary
            // type also gets the URL.
            vm.setDescription(data.medicRecordSummaryData.getSummary());
        } else {
            String des = data.getDiseaseDescn();
            // Records without a disease description fall back to the past history text.
            if (TextUtils.isEmpty(des)) {
                des = data.getPastHis();
            }
            vm.setDescription(des);
        }
        vm.setTitle(data.getTitle());
        return vm;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
