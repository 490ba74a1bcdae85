/*
 * Tests SmsDC's SMS login flow against one local BackendServer that serves the whole class. Its
 * address is published through the "athena.server" property, and the unreachable-server test shows
 * that the controller reads this property. Each test first requests a code for PHONE. It then
 * checks the code that the server reports through lastCode. Replies arrive through a Result
 * listener, which is polled by draining the Robolectric main looper until onResult fires or 15
 * seconds pass.
 */
package com.galmenix.app.patient.module.user.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.server.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsDCTest {
    private static final String PHONE = "13800000001";
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer();
        // Port 0 lets the server pick a free port, and baseAddress then carries that port.
        server.start(0);
        System.setProperty("athena.server", server.baseAddress());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so no later test class sees the address
        // of a stopped server.
        System.clearProperty("athena.server");
        server.stop();
    }

    @Test
    public void codeIsSentThenCheckedBySmsDC() {
        SmsDC dc = smsDCWithCodeSent();

        Result checked = new Result();
        dc.check(PHONE, server.lastCode(PHONE), checked);
        assertTrue(checked.await().success);
        assertNotNull(dc.mData.userToken);
        assertFalse(dc.isHHAccount());
    }

    @Test
    public void wrongCodeReachesTheErrorWithTheServersMessage() {
        SmsDC dc = smsDCWithCodeSent();

        String code = server.lastCode(PHONE);
        // The wrong code differs from the real one only in its first character. For example,
        // "123456" becomes "223456", and any code whose first digit is not 1 gets a 1 in that
        // place.
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
        Result checked = new Result();
        dc.check(PHONE, wrong, checked);
        assertFalse(checked.await().success);
        // The error message is compared word for word with the server's text, so the controller
        // must pass it through unchanged.
        assertEquals("验证码错误", checked.message);
    }

    @Test
    public void unreachableServerReachesTheError() {
        // Points the controller at a loopback port where the connection is expected to fail, so
        // getSmsCode must report failure with a message.
        System.setProperty("athena.server", "http://127.0.0.1:9");
        try {
            Result sent = new Result();
            new SmsDC(RuntimeEnvironment.getApplication()).getSmsCode(PHONE, "86", sent);
            assertFalse(sent.await().success);
            assertNotNull(sent.message);
        } finally {
            // The address is restored in finally, so later tests in this class reach the shared
            // server even when an assertion above fails.
            System.setProperty("athena.server", server.baseAddress());
        }
    }

    /**
     * Creates a fresh controller and requests a code for PHONE. This call must come before check,
     * because lastCode only has a code for PHONE after a send.
     */
    private static SmsDC smsDCWithCodeSent() {
        SmsDC dc = new SmsDC(RuntimeEnvironment.getApplication());
        Result sent = new Result();
        dc.getSmsCode(PHONE, "86", sent);
        assertTrue(sent.await().success);
        return dc;
    }

    /**
     * Records the one callback of a request. done is volatile because onResult may run on another
     * thread while await reads it. success and message are written before done, so the volatile
     * write makes them visible to the test thread.
     */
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

        Result await() {
            // Each pass drains tasks posted to the main looper, where callbacks may land. It then
            // sleeps 20 ms to let background network work progress. The deadline is 15 seconds
            // from now.
            long end = System.currentTimeMillis() + 15000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // On timeout this fails with "no answer" instead of returning fields that were never
            // set.
            assertTrue("no answer", done);
            return this;
        }
    }
}
