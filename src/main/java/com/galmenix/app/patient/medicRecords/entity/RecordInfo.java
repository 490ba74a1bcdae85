/*
 * Serializable medical record model that flattens its examine data into one ordered media list and
 * maps gallery section indexes to offsets in that list. photos() appends video items with their
 * covers, then record pictures, then check pictures, then DICOM pictures. recordTypeAt builds the
 * non-empty sections in that same order, and sizeForBefore sums the sections ahead of a chosen
 * one, so the two agree only while this order is kept. The text getters read the summary data and
 * return null when it is absent.
 */
package com.galmenix.app.patient.medicRecords.entity;

import com.google.common.collect.Lists;
import com.galmenix.app.patient.module.health.entity.VideoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordInfo implements Serializable {

    public SummaryData medicRecordSummaryData;
    public ExamineData medicRecordExamineData;//检验信息
    /**
     * photos() and the counts read the picture lists from medicRecordExamineData, not from this
     * field or the next two.
     */
    public List<String> checkPics = Lists.newArrayList();  //检验
    public List<String> medicRecordPics = Lists.newArrayList();// 相关病历
    public List<String> dicomPics = Lists.newArrayList();// 影像
    public String orderId;//订单ID
    public String source;
    public long createTime;
    public String anyId;
    public List<SummaryTalk> summaryTalkList; ////与医生的交流
    public long medicRecordId;  // id

    public String getDiseaseDescn() {
        if(medicRecordSummaryData != null){
            return medicRecordSummaryData.getDiseaseDescn();
        }
        return null;
    }

    public String getPastHis() {
        if(medicRecordSummaryData != null){
            return medicRecordSummaryData.getPastHis();
        }
        return null;
    }

    public String getTitle() {
        // Delegates the label to MedicRecordTypes, passing the summary data, which may be null,
        // together with source.
        return MedicRecordTypes.instance.labelFor(medicRecordSummaryData, source);
    }

    /**
     * Counts every item photos() would return, videos included, by building the whole list.
     */
    public int allPhotos() {
        return photos().size();
    }

    /**
     * Returns how many photos() items come before section current. Example: 2 videos, 3 record
     * pictures, 1 check picture and no DICOM pictures give the sections video, medic, check, so
     * current 2 maps to check and returns 2 + 3 = 5.
     */
    public int sizeForBefore(int current) {
        RecordType rt = recordTypeAt(current);
        switch (rt) {
            case video:
                return 0;
            case medic:
                // 视频数
                return videoCount();
            case check:
                // 视频 + 病历图片
                return videoCount() + medicPicCount();
            case dicom:
                // 视频 + 病历图片 + 检验图片
                return videoCount() + medicPicCount() + checkPicCount();
        }
        return 0;
    }

    /**
     * Lists only sections whose source list is non-empty, in the order photos() appends them, so
     * current indexes visible sections. medicRecordExamineData must be non-null here.
     */
    private RecordType recordTypeAt(int current) {
        List<RecordType> r = Lists.newArrayList();
        if(haveVideo()) {
            r.add(RecordType.video);
        }
        if(medicRecordExamineData.getMedicRecordPics() != null && !medicRecordExamineData.getMedicRecordPics().isEmpty()) {
            r.add(RecordType.medic);
        }
        if(medicRecordExamineData.getCheckPics() != null && !medicRecordExamineData.getCheckPics().isEmpty()) {
            r.add(RecordType.check);
        }
        if(medicRecordExamineData.getDicomPics() != null && !medicRecordExamineData.getDicomPics().isEmpty()) {
            r.add(RecordType.dicom);
        }
        // An index past the last section falls back to medic, so sizeForBefore then returns the
        // video count.
        return r.size() > current ? r.get(current) : RecordType.medic;
    }

    private int medicPicCount() {
        if(medicRecordExamineData.getMedicRecordPics() == null) return 0;
        return medicRecordExamineData.getMedicRecordPics().size();
    }

    private int checkPicCount() {
        if(medicRecordExamineData.getCheckPics() == null) return 0;
        return medicRecordExamineData.getCheckPics().size();
    }

    private int videoCount() {
        if(haveVideo()) {
            return medicRecordExamineData.getVideo().size();
        }
        return 0;
    }

    /**
     * Returns an empty list when there is no examine data. Null picture lists are skipped, and
     * each picture path becomes a photo without a cover.
     */
    public List<HPhoto> photos() {
        List<HPhoto> r = Lists.newArrayList();
        if(medicRecordExamineData == null) return r;
        if(haveVideo()) r.addAll(videoPhotos());
        if(medicRecordExamineData.getMedicRecordPics() != null){
            r.addAll(toPhotos(medicRecordExamineData.getMedicRecordPics()));
        }

        if(medicRecordExamineData.getCheckPics() != null) {
            r.addAll(toPhotos(medicRecordExamineData.getCheckPics()));
        }
        if(medicRecordExamineData.getDicomPics() != null) {
            r.addAll(toPhotos(medicRecordExamineData.getDicomPics()));
        }

        return r;
    }

    /**
     * True only when examine data exists and its video list is non-empty; it guards every
     * getVideo() iteration here.
     */
    public boolean haveVideo() {
        return medicRecordExamineData != null
                && medicRecordExamineData.getVideo() != null
                && !medicRecordExamineData.getVideo().isEmpty();
    }

    private List<HPhoto> toPhotos(List<String> paths) {
        List<HPhoto> r = Lists.newArrayList();
        if(paths == null) return r;
        for (String path: paths) {
            r.add(new HPhoto(path));
        }
        return r;
    }

    private List<HPhoto> videoPhotos() {
        List<HPhoto> r = Lists.newArrayList();
        if(medicRecordExamineData == null) return r;
        for (VideoInfo path: medicRecordExamineData.getVideo()) {
            // Passing smallPic as the cover makes isVideo() true whenever it is non-empty, even
            // without an .mp4 URL.
            r.add(new HPhoto(path.videoUrl,path.smallPic));
        }
        return r;
    }
}
