package com.galmenix.app.patient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.app.patient.module.user.data.RegisterDC;
import com.galmenix.app.patient.module.user.data.SmsDC;
import com.galmenix.server.BackendServer;
import com.galmenix.server.UserHandler;
import com.google.common.collect.ImmutableMap;

import org.robolectric.RuntimeEnvironment;

/** The replacement server in-process and a freshly registered, signed-in account. */
public class ServerSession {
    public final BackendServer server;
    public final UserHandler.Account account;
    private static int phones;

    public ServerSession() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty("athena.server", server.baseAddress());
        HHNetApplicationConfig.setUserToken(null);
        String phone = "139000" + String.format("%05d", ++phones);
        Context c = RuntimeEnvironment.getApplication();
        SmsDC sms = new SmsDC(c);
        assertTrue(new Result().run(l -> sms.getSmsCode(phone, "86", l)).success);
        assertTrue(new Result().run(l -> sms.check(phone, server.lastCode(phone), l)).success);
        RegisterDC reg = new RegisterDC(c);
        assertTrue(new Result().run(l -> reg.register(ImmutableMap.of("loginname", phone, "name", "王芳"), l)).success);
        HHNetApplicationConfig.setUserToken(reg.mData.userToken);
        account = server.users().accountByUuid(reg.mData.uuid);
    }

    public void stop() {
        HHNetApplicationConfig.setUserToken(null);
        System.clearProperty("athena.server");
        server.stop();
    }

    /** Waits for one data controller call, idling the main looper as volley answers on it. */
    public static class Result implements HHDataControllerListener {
        public volatile boolean done;
        public boolean success;
        public String message;

        @Override
        public void onResult(boolean success, String message) {
            this.success = success;
            this.message = message;
            done = true;
        }

        public Result run(java.util.function.Consumer<HHDataControllerListener> call) {
            call.accept(this);
            return await(() -> done);
        }

        public Result await(java.util.function.BooleanSupplier until) {
            idleUntil(until);
            assertTrue("no answer", until.getAsBoolean());
            return this;
        }
    }

    public static void idleUntil(java.util.function.BooleanSupplier until) {
        long end = System.currentTimeMillis() + 15000;
        while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
