package com.galmenix.app.patient.module.health.widget.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.galmenix.android.sdk.module.common.uploader.HHUploadResponse;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.ServerSession.Result;
import com.galmenix.app.patient.common.net.ApiRequest;
import com.galmenix.app.patient.medicRecords.entity.ExamineData;
import com.galmenix.app.patient.medicRecords.entity.RecordInfo;
import com.galmenix.app.patient.medicRecords.entity.SummaryData;
import com.galmenix.app.patient.module.family.data.AddMemberDC;
import com.galmenix.app.patient.module.health.data.HealthDC;
import com.galmenix.app.patient.module.health.viewModel.HealthRecordsViewModel;
import com.galmenix.app.patient.module.health.viewModel.RecordItem;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHEmptyModel;
import com.galmenix.android.sdk.model.HHModel;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest {
    private ServerSession session;
    private final Context context = RuntimeEnvironment.getApplication();
    private long member;

    @Before
    public void start() throws Exception {
        session = new ServerSession();
        AddMemberDC add = new AddMemberDC(context);
        assertTrue(new Result().run(l -> add.addMember(ImmutableMap.of("name", "小宝", "birthday", "2023-05-01"), l)).success);
        member = add.mData.uuid;
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void recordCreatedWithUploadedPhotosComesBackInTheMembersList() throws Exception {
        File a = photo("a.jpg", 0xFF3366CC);
        File b = photo("b.jpg", 0xFFCC6633);
        List<HHUploadResponse> uploaded = HealthRecordsTestUpload.upload(a, b);
        assertArrayEquals(Files.readAllBytes(a.toPath()), fetch(uploaded.get(0).url));

        // The body CreateDC builds: the photos' keys as check reports, the text as the description.
        RecordInfo info = new RecordInfo();
        ExamineData data = new ExamineData();
        data.setCheckPics(Arrays.asList(uploaded.get(0).file_key, uploaded.get(1).file_key));
        info.medicRecordExamineData = data;
        SummaryData summary = new SummaryData();
        summary.setDiseaseDescn("咳嗽三天，夜间加重");
        info.medicRecordSummaryData = summary;
        assertTrue(create(info).success);

        HealthDC health = new HealthDC(context, member);
        assertTrue(new Result().run(health::getRecords).success);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HealthRecordsViewModel vm = new HealthRecordsViewModel(activity);
        vm.setRecords(health.getRecords());
        List<RecordItem> items = vm.createLoadingDialog();
        assertEquals(1, items.size());
        assertEquals("咳嗽三天，夜间加重", items.get(0).getDescription());
        Report tile = items.get(0).getReports().get(0);
        assertEquals("检查报告", tile.getTitle());
        assertEquals("2张", tile.getCountText());
        assertEquals(uploaded.get(0).url, tile.getImageUrl());
    }

    @Test
    public void recordWithoutTextOrPhotosIsRefused() {
        RecordInfo empty = new RecordInfo();
        empty.medicRecordExamineData = new ExamineData();
        Result r = create(empty);
        assertFalse(r.success);
        assertEquals("请上传图片或者填写描述", r.message);
    }

    private Result create(RecordInfo info) {
        Map<String, Object> body = new Gson().fromJson(new Gson().toJson(info), new TypeToken<Map<String, Object>>() {}.getType());
        RecordDC dc = new RecordDC(context);
        return new Result().run(l -> dc.create(ImmutableMap.of("updateUuid", member), ImmutableMap.copyOf(body), l));
    }

    private static class RecordDC extends HHDataController<HHEmptyModel> {
        RecordDC(Context context) {
            super(context);
        }

        void create(ImmutableMap<String, Object> params, ImmutableMap<String, Object> body, HHDataControllerListener l) {
            emptyModelRequest(new CreateRecordRequest(params, body), l);
        }
    }

    /** The request CreateDC sends to /user/addMemberRecord. */
    private static class CreateRecordRequest extends ApiRequest {
        CreateRecordRequest(ImmutableMap<String, Object> params, ImmutableMap<String, Object> body) {
            super(params, body);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<HHEmptyModel>>() {}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/addMemberRecord";
        }
    }

    private File photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
