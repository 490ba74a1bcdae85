/*
 * Patient user extended with a follow time and two lists of record entries. New entries are put in
 * front of medicrecords, and every photo in medicrecords can be gathered into one flat list.
 */
package com.galmenix.app.patient.module.health.entity;

import com.google.common.collect.Lists;
import com.galmenix.app.patient.medicRecords.entity.HPhoto;
import com.galmenix.app.patient.medicRecords.entity.RecordInfo;
import com.galmenix.app.patient.module.user.entity.User;

import java.util.ArrayList;
import java.util.List;

public class HealthRecords extends User {
    public long followTime;
    public List<RecordInfo> medicrecords = Lists.newArrayList();
    public List<RecordInfo> others = Lists.newArrayList();

    public void addCache(RecordInfo data) {
        if (medicrecords == null) {
            medicrecords = Lists.newArrayList();
        }
        // Inserting at index 0 keeps the newest cached entry first in the list.
        medicrecords.add(0, data);
    }

    public List<HPhoto> photos() {
        if (medicrecords == null) {
            return Lists.newArrayList();
        }
        ArrayList<HPhoto> photos = Lists.newArrayList();
        // Photos come out in record order, then in each record's own order; the others list is not
        // included.
        for (RecordInfo info : medicrecords) {
            List<HPhoto> p = info.photos();
            photos.addAll(p);
        }
        return photos;
    }
}
