package com.galmenix.app.patient.medicRecords.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One prescribed drug, as prescriptions and drug orders carry it. status is one of
 * MedicationStatus.
 */
public class Medication implements Serializable {
    public long id;
    public String name;
    public String spec;     // 规格
    public int count;
    public String unit;     // 盒、瓶...
    public float price;     // 单价
    public String factory;  // 厂家
    public String remark;   // 用法用量
    public int status;
    public boolean free;    // 赠送

    /**
     * The name with its specification, e.g. "阿莫西林胶囊 0.25g*24粒".
     */
    public String namePro() {
        if (TextUtils.isEmpty(spec)) return name;
        return (name == null ? "" : name) + " " + spec;
    }

    public String getCountStr() {
        return "x" + count + (unit == null ? "" : unit);
    }

    public String getRemark() {
        return remark;
    }
}
