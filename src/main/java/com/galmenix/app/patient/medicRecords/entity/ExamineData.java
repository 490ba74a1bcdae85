package com.galmenix.app.patient.medicRecords.entity;

import com.google.common.collect.Lists;
import com.galmenix.app.patient.module.health.entity.VideoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The examination part of a record: videos, record pictures, check reports, films, and the DICOM
 * and pathology materials. hasDicom/hasPathology say that such materials were handed in apart from
 * the pictures.
 */
public class ExamineData implements Serializable {
    private List<VideoInfo> video;
    private List<String> medicRecordPics;
    private List<String> checkPics;
    private List<String> dicomPics;
    private List<String> dicoms;
    private List<String> pathologies;
    private boolean hasDicom;
    private boolean hasPathology;

    /**
     * Missing lists become empty ones, and a hasDicom or hasPathology flag without materials gets
     * one entry, so the record shows a tile for it.
     */
    public void checkData() {
        if (video == null) video = Lists.newArrayList();
        if (medicRecordPics == null) medicRecordPics = Lists.newArrayList();
        if (checkPics == null) checkPics = Lists.newArrayList();
        if (dicomPics == null) dicomPics = Lists.newArrayList();
        if (dicoms == null) dicoms = Lists.newArrayList();
        if (pathologies == null) pathologies = Lists.newArrayList();
        if (hasDicom && dicoms.isEmpty()) dicoms.add("dicom");
        if (hasPathology && pathologies.isEmpty()) pathologies.add("pathology");
    }

    public List<VideoInfo> getVideo() {
        return video;
    }

    public List<String> getMedicRecordPics() {
        return medicRecordPics;
    }

    public List<String> getCheckPics() {
        return checkPics;
    }

    public void setCheckPics(List<String> checkPics) {
        this.checkPics = checkPics;
    }

    public List<String> getDicomPics() {
        return dicomPics;
    }

    public List<String> getDicoms() {
        return dicoms;
    }

    public List<String> getPathologies() {
        return pathologies;
    }

    public void setHasDicom(boolean hasDicom) {
        this.hasDicom = hasDicom;
    }

    public void setHasPathology(boolean hasPathology) {
        this.hasPathology = hasPathology;
    }
}
