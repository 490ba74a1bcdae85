/*
 * Builds the ordered report thumbnails for one medical record and handles taps on them. getReports
 * builds the list on its first call and caches it, and onReportClick reads the same cached list,
 * so tap positions match what was shown. Photo groups use their first item as thumbnail and their
 * size as count; DICOM and pathology entries use fixed icons.
 */
package com.galmenix.app.patient.module.health.viewModel;

import android.content.Context;

import com.google.common.collect.Lists;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.AppNavigator;
import com.galmenix.app.patient.common.util.UrlHelper;
import com.galmenix.app.patient.medicRecords.entity.ExamineData;
import com.galmenix.app.patient.medicRecords.entity.HPhoto;
import com.galmenix.app.patient.medicRecords.entity.RecordInfo;
import com.galmenix.app.patient.module.health.widget.report.Report;

import java.util.ArrayList;
import java.util.List;

public class ReportBuilder {
    private Context context;

    private List<Report> reports;
    private RecordInfo info;

    public ReportBuilder(Context context, RecordInfo info) {
        this.context = context;
        this.info = info;
    }

    public List<Report> getReports() {
        // Built on the first call only; later changes to the record's examine data are not picked
        // up.
        if (reports == null) {
            reports = buildReports(info);
        }
        return reports;
    }

    private List<Report> buildReports(RecordInfo info) {
        List<Report> vms = Lists.newArrayList();
        if (info == null || info.medicRecordExamineData == null) {
            return vms;
        }
        ExamineData data = info.medicRecordExamineData;
        data.checkData();
        // The order is fixed: video, record photos, check reports, imaging films, DICOM,
        // pathology. A record with 2 videos and 3 check pictures yields two reports, video first
        // with count 2.
        if (isNotEmpty(data.getVideo())) {
            vms.add(new Report("视频", resolveUrl(data.getVideo().get(0).smallPic), true, data.getVideo().size()));
        }
        if (isNotEmpty(data.getMedicRecordPics())) {
            vms.add(new Report("病历", resolveUrl(data.getMedicRecordPics().get(0)), data.getMedicRecordPics().size()));
        }
        if (isNotEmpty(data.getCheckPics())) {
            vms.add(new Report("检查报告", resolveUrl(data.getCheckPics().get(0)), data.getCheckPics().size()));
        }
        if (isNotEmpty(data.getDicomPics())) {
            vms.add(new Report("影像胶片", resolveUrl(data.getDicomPics().get(0)), data.getDicomPics().size()));
        }
        if (isNotEmpty(data.getDicoms())) {
            // Icon reports have count 0, so no count label is shown for them.
            vms.add(new Report("DICOM信息", R.drawable.hp_dicom_icon, Report.ReportType.dicom));
        }
        if (isNotEmpty(data.getPathologies())) {
            vms.add(new Report("病理信息", R.drawable.hp_pathology_icon, Report.ReportType.pathology));
        }
        return vms;
    }

    private static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }

    static private String resolveUrl(String url) {
        return UrlHelper.toFullUrl(url);
    }

    public void onReportClick(int position) {
        List<Report> rs = getReports();
        // Positions past the end are ignored.
        if (position >= rs.size()) {
            return;
        }
        Report report = rs.get(position);
        switch (report.getType()) {
            // Video and picture reports both carry the photos type; DICOM and pathology taps do
            // nothing here.
            case photos:
                // Opens the browser over all of the record's photos, starting at the index that
                // sizeForBefore gives for this position.
                AppNavigator.openPhotoBrowser(context,
                        (ArrayList<HPhoto>) info.photos(),
                        info.sizeForBefore(position));
                break;
            default:
                break;
        }
    }
}
