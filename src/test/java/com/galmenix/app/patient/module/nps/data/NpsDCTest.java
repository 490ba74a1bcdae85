/*
 * Starts a fresh BackendServer on a free port for each test and points the athena.server system
 * property at it. The test signs a phone up through the server's SMS login endpoints over plain
 * HttpURLConnection. It installs the resulting token as the SDK's user token, then sends a score
 * through NpsDC. It checks that the server recorded exactly one feedback entry with the same order
 * id, doctor id and rate. Cleanup clears the property and the token, so the next test starts
 * signed out.
 */
package com.galmenix.app.patient.module.nps.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.server.BackendServer;
import com.galmenix.server.MessageHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NpsDCTest {
    private static final String PHONE = "13800000010";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseAddress reports the chosen one.
        server = new BackendServer().start(0);
        System.setProperty("athena.server", server.baseAddress());
    }

    @After
    public void stopServer() {
        System.clearProperty("athena.server");
        HHNetApplicationConfig.setUserToken(null);
        server.stop();
    }

    @Test
    public void theScoreIsPostedForTheSignedInUser() throws Exception {
        HHNetApplicationConfig.setUserToken(signUp());
        // result[0] marks that the callback came, result[1] holds its success flag.
        boolean[] result = new boolean[2];
        new NpsDC(RuntimeEnvironment.getApplication()).sendNps("O1", "D7", "", 9, (success, msg) -> {
            result[0] = true;
            result[1] = success;
        });
        // Polls for up to 15 s, idling the main looper between 20 ms sleeps so work posted to it
        // can run. On timeout result[1] stays false and the assertion below fails.
        long end = System.currentTimeMillis() + 15000;
        while (!result[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(result[1]);
        List<MessageHandler.Feedback> feedback = server.messages().feedback();
        assertEquals(1, feedback.size());
        assertEquals("O1", feedback.get(0).orderId);
        assertEquals("D7", feedback.get(0).doctorId);
        assertEquals(9, feedback.get(0).rate);
    }

    /** Registers PHONE through the server's SMS sign-up; the session's userToken. */
    private String signUp() throws Exception {
        call("/login/getCode?phoneno=" + PHONE, null);
        // checkCode answers with a first userToken, which the reg call needs in its query string.
        String reg = call("/login/checkCode?phoneno=" + PHONE + "&code=" + server.lastCode(PHONE), null)
                .get("userToken").getAsString();
        // reg posts the profile JSON and answers with the session's token, the one returned to the
        // caller.
        return call("/login/reg?userToken=" + reg, "{\"loginname\":\"" + PHONE + "\",\"name\":\"测试\"}")
                .get("userToken").getAsString();
    }

    private JsonObject call(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseAddress() + path).openConnection();
        // A non-null body makes the request a POST: HttpURLConnection switches from GET once
        // output is enabled and written.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            // The response body is Base64 of a UTF-8 JSON envelope. A code of 0 passes, and only
            // its data object is returned; any other code fails the test with the whole envelope
            // as message.
            String json = new String(Base64.getDecoder().decode(in.readAllBytes()), StandardCharsets.UTF_8);
            JsonObject env = JsonParser.parseString(json).getAsJsonObject();
            assertEquals(env.toString(), 0, env.get("code").getAsInt());
            return env.getAsJsonObject("data");
        }
    }
}
