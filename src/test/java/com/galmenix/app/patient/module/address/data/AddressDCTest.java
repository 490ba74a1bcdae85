package com.galmenix.app.patient.module.address.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.module.address.entity.HAddress;
import com.galmenix.app.patient.module.user.data.RegisterDC;
import com.galmenix.app.patient.module.user.data.SmsDC;
import com.galmenix.server.BackendServer;
import com.google.common.collect.ImmutableMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressDCTest {
    private static final String PHONE = "13800000006";
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer();
        server.start(0);
        System.setProperty("athena.server", server.baseAddress());
    }

    @Before
    public void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        SmsDC sms = new SmsDC(app);
        assertTrue(call(l -> sms.getSmsCode(PHONE, "86", l)).success);
        assertTrue(call(l -> sms.check(PHONE, server.lastCode(PHONE), l)).success);
        if (sms.isHHAccount()) {
            HHNetApplicationConfig.setUserToken(sms.mData.userToken);
            return;
        }
        RegisterDC reg = new RegisterDC(app);
        assertTrue(call(l -> reg.register(ImmutableMap.of("loginname", PHONE, "name", "王芳"), l)).success);
        HHNetApplicationConfig.setUserToken(reg.mData.userToken);
    }

    @AfterClass
    public static void stopServer() {
        HHNetApplicationConfig.setUserToken(null);
        System.clearProperty("athena.server");
        server.stop();
    }

    @Test
    public void addressesAreCreatedListedEditedSelectedAndDeleted() {
        Context app = RuntimeEnvironment.getApplication();
        HAddress home = create(address("张三", "望京SOHO"));
        HAddress office = create(address("李四", "国贸大厦"));
        assertTrue(office.id != home.id);

        AddressDC dc = new AddressDC(app);
        assertTrue(call(dc::getList).success);
        assertEquals(List.of("李四", "张三"), names(dc.mData.list));

        home.houseNum = "3号楼502";
        HAddress edited = create(home);
        assertEquals(home.id, edited.id);
        assertEquals("3号楼502", edited.houseNum);

        assertTrue(call(l -> dc.onSelect(office.id, l)).success);
        assertTrue(call(l -> dc.onSelect(home.id, l)).success);
        assertTrue(call(dc::getList).success);
        for (HAddress a : dc.mData.list) assertEquals(a.id == home.id ? 1 : 0, a.isDefault);
        assertEquals("3号楼502", dc.mData.list.get(1).houseNum);

        assertTrue(call(l -> dc.doDel(office.id, l)).success);
        assertTrue(call(dc::getList).success);
        assertEquals(List.of("张三"), names(dc.mData.list));
        Result again = call(l -> dc.doDel(office.id, l));
        assertFalse(again.success);
        assertEquals("地址不存在", again.message);
    }

    @Test
    public void suggestionsNearAPlaceComeNearestFirst() {
        SuggestDC dc = new SuggestDC(RuntimeEnvironment.getApplication());
        List<SuggestEntity> got = new ArrayList<>();
        dc.getSuggest(new LatLng(31.24, 121.50), e -> {
            got.add(e);
            return kotlin.Unit.INSTANCE;
        });
        for (long end = System.currentTimeMillis() + 15000; got.isEmpty() && System.currentTimeMillis() < end; ) idle();
        assertEquals("东方明珠", got.get(0).getList().get(0).getName());
        assertEquals("上海", got.get(0).getList().get(0).getCity());
    }

    private static HAddress address(String name, String building) {
        HAddress a = new HAddress();
        a.name = name;
        a.phoneNum = "13912345678";
        a.buildingName = building;
        a.city = "北京";
        return a;
    }

    private static HAddress create(HAddress a) {
        CreateDC dc = new CreateDC(RuntimeEnvironment.getApplication());
        assertTrue(call(l -> dc.add(a, l)).success);
        return dc.mData;
    }

    private static List<String> names(List<HAddress> list) {
        List<String> names = new ArrayList<>();
        for (HAddress a : list) names.add(a.name);
        return names;
    }

    private static Result call(java.util.function.Consumer<HHDataControllerListener> request) {
        Result r = new Result();
        request.accept(r);
        for (long end = System.currentTimeMillis() + 15000; !r.done && System.currentTimeMillis() < end; ) idle();
        assertTrue("no answer", r.done);
        return r;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static class Result implements HHDataControllerListener {
        volatile boolean done;
        boolean success;
        String message;

        @Override
        public void onResult(boolean success, String message) {
            this.success = success;
            this.message = message;
            done = true;
        }
    }
}
