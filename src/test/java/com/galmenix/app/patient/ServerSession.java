/*
 * Gives each test its own in-process BackendServer and a freshly registered user. The constructor
 * starts the server, puts its address in the athena.server property, asks for and checks an SMS
 * code, registers the phone, and only then sets the new user's token. stop clears the token and
 * the property before stopping the server. Result turns a data controller's callback into a
 * waiting call by idling the main looper, and the remaining helpers lay a screen out at 1080x2400
 * to read its texts or test where a view shows.
 */
package com.galmenix.app.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.app.patient.module.user.data.RegisterDC;
import com.galmenix.app.patient.module.user.data.SmsDC;
import com.galmenix.server.BackendServer;
import com.galmenix.server.UserHandler;
import com.google.common.collect.ImmutableMap;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The replacement server in-process and a freshly registered, signed-in account. */
public class ServerSession {
    public final BackendServer server;
    public final UserHandler.Account account;
    /**
     * Shared by all sessions in the JVM, so each registers a new phone: the first is 13900000001.
     */
    private static int phones;

    public ServerSession() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty("athena.server", server.baseAddress());
        // No token is set while the code is checked and the user registered; the new user's token
        // is set only after registering.
        HHNetApplicationConfig.setUserToken(null);
        String phone = "139000" + String.format("%05d", ++phones);
        Context c = RuntimeEnvironment.getApplication();
        SmsDC sms = new SmsDC(c);
        assertTrue(new Result().run(l -> sms.getSmsCode(phone, "86", l)).success);
        // The server's last code for this phone is what the user would type in.
        assertTrue(new Result().run(l -> sms.check(phone, server.lastCode(phone), l)).success);
        RegisterDC reg = new RegisterDC(c);
        assertTrue(new Result().run(l -> reg.register(ImmutableMap.of("loginname", phone, "name", "王芳"), l)).success);
        HHNetApplicationConfig.setUserToken(reg.mData.userToken);
        // The server's record of the registered user, looked up by the uuid the registration
        // returned.
        account = server.users().accountByUuid(reg.mData.uuid);
    }

    public void stop() {
        HHNetApplicationConfig.setUserToken(null);
        System.clearProperty("athena.server");
        server.stop();
    }

    /** Waits for one data controller call, idling the main looper as volley answers on it. */
    public static class Result implements HHDataControllerListener {
        /**
         * Written last in onResult, so a reader that sees done true also sees success and message.
         */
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
            // The call must hand this listener to a single data controller request; run then waits
            // for its answer.
            call.accept(this);
            return await(() -> done);
        }

        public Result await(java.util.function.BooleanSupplier until) {
            idleUntil(until);
            // Fails with "no answer" if idleUntil ran out of time before the condition held.
            assertTrue("no answer", until.getAsBoolean());
            return this;
        }
    }

    public static void idleUntil(java.util.function.BooleanSupplier until) {
        // Gives the condition 15 s of real time; on timeout it returns quietly, so callers check
        // the condition again themselves.
        long end = System.currentTimeMillis() + 15000;
        while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs every main-looper task due now, then sleeps 20 ms so background threads can
            // post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** After laying its window out at 1080x2400: the view shows inside the window at a non-zero size. */
    public static boolean shown(View v) {
        // Called for its layout side effect; the returned texts are not used.
        texts(v.getRootView());
        Rect at = new Rect(0, 0, v.getWidth(), v.getHeight());
        ((ViewGroup) v.getRootView()).offsetDescendantRectToMyCoords(v, at);
        // A 100x0 view gives an empty rect and counts as not shown, as does one reaching past the
        // 1080x2400 window.
        return v.isShown() && !at.isEmpty() && new Rect(0, 0, 1080, 2400).contains(at);
    }

    public static List<String> texts(Activity act) {
        return texts(act.getWindow().getDecorView());
    }

    /** The texts the user sees, after laying the screen out. */
    public static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** Lays the view's screen out and checks that the view shows its word at a non-zero size on it. */
    public static void assertShown(View v, String word) {
        assertTrue(shown(v));
        assertEquals(word, ((TextView) v).getText().toString());
    }

    public static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Keeps each text exactly as it is, empty ones included, so tests compare against the
        // exact shown text.
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
