package com.galmenix.app.patient.medicRecords.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The written part of a record: the doctor's summary and advice, chief complaint, present and past
 * illness, and the drugs prescribed.
 */
public class SummaryData implements Serializable {
    private String title;
    private String summary;
    private String mainSuit;
    private String diseaseDescn;
    private String pastHis;
    private List<Medication> medications;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getMainSuit() {
        return mainSuit;
    }

    public String getDiseaseDescn() {
        return diseaseDescn;
    }

    public void setDiseaseDescn(String diseaseDescn) {
        this.diseaseDescn = diseaseDescn;
    }

    public String getPastHis() {
        return pastHis;
    }

    public List<Medication> getMedications() {
        return medications;
    }

    public static class Medication implements Serializable {
        public String name;
        public String spec;
        public String countStr;
        public String remark;

        /**
         * The name with its specification, e.g. "布洛芬混悬液（100ml）".
         */
        public String namePro() {
            String n = name == null ? "" : name;
            return TextUtils.isEmpty(spec) ? n : n + "（" + spec + "）";
        }
    }
}
