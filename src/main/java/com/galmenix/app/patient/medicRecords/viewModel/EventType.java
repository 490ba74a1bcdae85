package com.galmenix.app.patient.medicRecords.viewModel;

/**
 * photo starts capture, del removes photos, and list only changes the selection.
 */
public enum EventType {
    photo,     //照片
    del,     //删除
    list    //列表
}
