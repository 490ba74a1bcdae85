package com.galmenix.app.patient.module.health.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galmenix.android.sdk.dc.HHDataControllerListener;

import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.ServerSession.Result;
import com.galmenix.app.patient.module.family.data.AddMemberDC;
import com.galmenix.app.patient.module.health.growth.AddDc;
import com.google.common.collect.ImmutableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrowthRecordTest {
    private ServerSession session;
    private final Context context = RuntimeEnvironment.getApplication();
    private long baby;

    @Before
    public void start() throws Exception {
        session = new ServerSession();
        AddMemberDC add = new AddMemberDC(context);
        assertTrue(new Result().run(l -> add.addMember(ImmutableMap.of("name", "小宝", "birthday", "2024-02-01"), l)).success);
        baby = add.mData.uuid;
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void growthRecordAddedBecomesTheLatest() {
        AddDc add = new AddDc(context);
        assertTrue(call(add, ImmutableMap.of("babyUuid", baby, "height", "72.5", "weight", "8.9", "headCircumference", "")).success);
        assertTrue(call(add, ImmutableMap.of("babyUuid", baby, "height", "74", "weight", "", "headCircumference", "")).success);
        long second = add.mData.getId();
        assertEquals("小宝", add.mData.getBabyName());

        LatestRecordDC latest = new LatestRecordDC(context);
        assertTrue(new Result().run(l -> latest.getBabyRecord(baby, unit(l))).success);
        assertTrue(latest.haveGrowth());
        assertEquals(second, latest.mData.getGrowthRecord().getId());
        assertFalse(latest.haveIntelligence());

        session.server.family().addIntelligence(baby, 105);
        assertTrue(new Result().run(l -> latest.getRecord(unit(l))).success);
        assertEquals(second, latest.mData.getGrowthRecord().getId());
        assertTrue(latest.haveIntelligence());
        assertEquals(baby, latest.mData.getIntelligenceRecord().getBabyUuid());
    }

    @Test
    public void growthRecordWithoutMeasuresIsRefused() {
        Result r = call(new AddDc(context), ImmutableMap.of("babyUuid", baby, "height", "", "weight", "", "headCircumference", ""));
        assertFalse(r.success);
        assertEquals("请输入要评测的项目", r.message);
    }

    private static Result call(AddDc dc, ImmutableMap<String, Object> body) {
        return new Result().run(l -> dc.addRecord(body, unit(l)));
    }

    private static kotlin.jvm.functions.Function2<Boolean, String, kotlin.Unit> unit(HHDataControllerListener l) {
        return (ok, msg) -> {
            l.onResult(ok, msg);
            return kotlin.Unit.INSTANCE;
        };
    }
}
