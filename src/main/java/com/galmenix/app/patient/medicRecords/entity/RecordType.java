package com.galmenix.app.patient.medicRecords.entity;

/**
 * Declared order matches the section order used by photos().
 */
public enum RecordType {
    video,      // 视频
    medic,       // 病例
    check,      // 检验
    dicom; // 影像

}
