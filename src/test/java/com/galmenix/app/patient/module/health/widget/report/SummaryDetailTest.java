package com.galmenix.app.patient.module.health.widget.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.ServerSession.Result;
import com.galmenix.app.patient.medicRecords.entity.RecordInfo;
import com.galmenix.app.patient.medicRecords.entity.SummaryTalk;
import com.galmenix.app.patient.module.health.data.HealthDetailDC;
import com.galmenix.app.patient.module.health.viewModel.ReportBuilderFactory;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SummaryDetailTest {
    private ServerSession session;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        session = new ServerSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void summaryTextImagesAndVoiceComeFromTheServersDetail() throws Exception {
        File voice = new File(context.getCacheDir(), "reply.aac");
        Files.write(voice.toPath(), new byte[]{1, 2, 3, 4, 5});
        File image = new File(context.getCacheDir(), "report.jpg");
        Files.write(image.toPath(), new byte[]{9, 8, 7});
        String voiceKey = HealthRecordsTestUpload.upload(voice);
        String imageKey = HealthRecordsTestUpload.upload(image);
        long me = session.account.uuid;
        session.server.family().addRecord(me, JsonParser.parseString("{\"source\":\"expert\",\"createTime\":1700000000000,"
                + "\"medicRecordSummaryData\":{\"diseaseDescn\":\"发热两天\"},"
                + "\"medicRecordExamineData\":{\"checkPics\":[\"" + imageKey + "\"]},"
                + "\"summaryTalkList\":[{\"talkName\":\"李医生\",\"contentType\":\"text\",\"content\":\"多喝水\",\"createTime\":1700000100000},"
                + "{\"talkName\":\"李医生\",\"contentType\":\"sound\",\"content\":\"" + voiceKey + "\",\"createTime\":1700000200000}]}")
                .getAsJsonObject());

        Intent open = new Intent().putExtra("UUID", me).putExtra("TIME", 1700000000000L);
        HealthDetailDC dc = new HealthDetailDC(context, open);
        assertTrue(new Result().run(dc::getSummary).success);
        RecordInfo record = dc.mData.getSummary().medicrecords.get(0);
        assertEquals("专家咨询", record.getTitle());
        assertEquals("发热两天", record.getDiseaseDescn());

        List<Report> reports = ReportBuilderFactory.create(context, record).getReports();
        assertEquals("检查报告", reports.get(0).getTitle());
        assertEquals(session.server.uploads().url(imageKey), reports.get(0).getImageUrl());

        SummaryTalk text = record.summaryTalkList.get(0);
        SummaryTalk sound = record.summaryTalkList.get(1);
        assertEquals("多喝水", text.content);
        assertEquals("sound", sound.contentType);
        try (InputStream in = new URL(sound.content).openStream()) {
            assertArrayEquals(Files.readAllBytes(voice.toPath()), in.readAllBytes());
        }
    }
}
