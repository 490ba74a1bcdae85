package com.galmenix.app.patient.module.video.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.app.patient.module.video.widget.CommendData;
import com.galmenix.server.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HHLiveCommentDCTest {
    private static final String PHONE = "13800000009";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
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
    public void addedCommentShowsInTheListThatFollows() throws Exception {
        HHNetApplicationConfig.setUserToken(register());
        List<CommendData> seen = new ArrayList<>();
        HHLiveCommentDC dc = new HHLiveCommentDC(RuntimeEnvironment.getApplication(), 101L, seen::addAll);

        dc.sendComment("医生好，孕晚期失眠怎么办？");

        long end = System.currentTimeMillis() + 15000;
        while (seen.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, seen.size());
        assertEquals("用户0009", seen.get(0).getUserName());
        assertEquals("医生好，孕晚期失眠怎么办？", seen.get(0).getComment());
        assertEquals("主讲医生", dc.getDoctorCommendData().getUserName());
        assertEquals("1", dc.mData.getOnlineUserNum());
    }

    /** Signs PHONE up through the server's SMS login and registration; returns the session token. */
    private String register() throws Exception {
        call("/familyapp/login/getCode?phoneno=" + PHONE, null);
        String regToken = call("/familyapp/login/checkCode?phoneno=" + PHONE + "&code=" + server.lastCode(PHONE), null);
        String token = call("/familyapp/login/reg?userToken=" + regToken, "{\"loginname\":\"" + PHONE + "\"}");
        assertTrue(token != null && !token.isEmpty());
        return token;
    }

    private String call(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseAddress() + path).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        String body = new String(Base64.getDecoder().decode(c.getInputStream().readAllBytes()), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        return data.has("userToken") ? data.get("userToken").getAsString() : null;
    }
}
