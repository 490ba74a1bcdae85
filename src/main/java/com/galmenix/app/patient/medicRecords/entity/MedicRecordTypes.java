package com.galmenix.app.patient.medicRecords.entity;

import android.text.TextUtils;

/**
 * The sources a record comes from (RecordInfo.source) and the title each shows.
 */
public class MedicRecordTypes {
    public static final MedicRecordTypes instance = new MedicRecordTypes();

    private static final String SELF = "self";
    private static final String EXPERT = "expert";
    private static final String FAM_DOCTOR = "famDoctor";
    private static final String SUMMARY = "summary";
    private static final String ONCE_SUMMARY = "onceSummary";

    private MedicRecordTypes() {
    }

    /** Uploaded by the user. */
    public String getSelfType() {
        return SELF;
    }

    /** An expert's consultation with its replies. */
    public String getExpertType() {
        return EXPERT;
    }

    /** A consultation summary of the family doctor. */
    public String getFamDoctorType() {
        return FAM_DOCTOR;
    }

    /** An intelligence assessment result. */
    public String getSummaryType() {
        return SUMMARY;
    }

    /** A one-off assessment summary of a baby. */
    public String getOnceSummaryType() {
        return ONCE_SUMMARY;
    }

    /**
     * The summary's own title when it has one, otherwise the title of the source.
     */
    public String labelFor(SummaryData data, String source) {
        if (data != null && !TextUtils.isEmpty(data.getTitle())) {
            return data.getTitle();
        }
        if (EXPERT.equals(source)) return "专家咨询";
        if (FAM_DOCTOR.equals(source)) return "家庭医生咨询小结";
        if (SUMMARY.equals(source)) return "智力测评结果";
        if (ONCE_SUMMARY.equals(source)) return "大脑发育评估小结";
        return "我上传的资料";
    }
}
