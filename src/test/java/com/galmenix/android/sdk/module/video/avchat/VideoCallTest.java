/*
 * Robolectric tests of the video call flow against a local BackendServer. Setup signs a new user
 * up over HTTP, stores the token and account, calls HHDoctor.callForUser from a bare activity and
 * builds HHAvChatAct from the intent that call starts; teardown destroys that activity, unlocks
 * AvChatObserver and stops the server. Each test then drives the server's call handler, such as a
 * doctor hanging up or sending whiteboard commands, and uses await to pump the main looper until
 * the screen or the order shows the result. Replies are base64-encoded JSON whose data object the
 * helpers return.
 */
package com.galmenix.android.sdk.module.video.avchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.module.common.cache.HHSharedPreferences;
import com.galmenix.android.sdk.module.rts.RTSWorker;
import com.galmenix.android.sdk.module.rts.widget.RTSWindow;
import com.galmenix.android.sdk.module.user.UserProfile;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.comment.HHCommentDialog;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.server.BackendServer;
import com.galmenix.server.CallHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /**
     * Member passed to callForUser; the first test checks the placed order carries it.
     */
    private static final long MEMBER = 777;
    private BackendServer server;
    private ActivityController<HHAvChatAct> call;

    @Before
    public void signInAndCall() throws Exception {
        server = new BackendServer().start(0);
        // Set before the app is used and cleared in stop, so each test uses its own server's
        // address.
        System.setProperty("athena.server", server.baseAddress());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        JsonObject login = signUp("13800000011");
        HHNetApplicationConfig.setUserToken(login.get("userToken").getAsString());
        HHSharedPreferences.check(app);
        HHSharedPreferences.putString(UserProfile.ACCOUNT, login.get("uuid").getAsString());

        // A bare Activity is enough to start the call; its shadow records the intent callForUser
        // starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HHDoctor.callForUser(home, MEMBER, null);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand the started intent out; await keeps idling
        // the main looper until it appears.
        await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        call = Robolectric.buildActivity(HHAvChatAct.class, started[0]).setup();
    }

    @After
    public void stop() {
        call.pause().stop().destroy();
        AvChatObserver.getInstance().unlockCall();
        System.clearProperty("athena.server");
        server.stop();
    }

    @Test
    public void callForMemberPlacesOrderAndDoctorAnswersIntoTheCallScreen() {
        CallHandler.Order order = currentOrder();
        assertEquals(MEMBER, order.memberUuid);
        assertNotNull(order.doctor);
        View chat = call.get().findViewById(SdkResources.IdRes.chat);
        await(() -> chat.getVisibility() == View.VISIBLE);
        assertEquals(order.doctor.name, ((TextView) chat.findViewById(R.id.doctor_name)).getText().toString());
        TextView hangUp = chat.findViewById(R.id.hang_up);
        assertTrue(ServerSession.shown(hangUp));
        assertEquals("挂断", hangUp.getText().toString());
        assertEquals("inCall", order.status);
    }

    @Test
    public void doctorHangUpBringsUpTheRatingWhichTheServerKeeps() {
        // The rating flow: wait for the call, let the doctor hang up, then answer the first
        // question, give four stars and commit, and check what the server kept.
        CallHandler.Order order = currentOrder();
        await(() -> order.status.equals("inCall"));
        server.calls().doctorHangUp(order.orderId);
        await(() -> ShadowDialog.getLatestDialog() instanceof HHCommentDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("finished", order.status);

        dialog.findViewById(R.id.answer_one).performClick();
        // idle alone only runs tasks already due; idleFor moves the looper clock 2 seconds so
        // delayed steps after the answer also run.
        idleFor(2000);
        await(() -> order.answer != null);
        ViewGroup stars = dialog.findViewById(R.id.ratingbar);
        // Child index 3 is the fourth star, which the server should keep as 4.
        stars.getChildAt(3).performClick();
        dialog.findViewById(R.id.rating).findViewById(R.id.commit_btn).performClick();
        await(() -> order.rating != null);
        assertEquals(Integer.valueOf(4), order.rating);
        assertEquals("已解决", order.answer);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bad_change_btn).getVisibility());
    }

    @Test
    public void doctorsWhiteboardOpensOverTheCallAndItsCommandsApply() {
        CallHandler.Order order = currentOrder();
        ViewGroup chat = call.get().findViewById(SdkResources.IdRes.chat);
        await(() -> chat.getVisibility() == View.VISIBLE);
        // Invite with an image and size opens an RTSWindow inside chat, and later commands act on
        // its first child.
        server.calls().doctorWhiteboard(order.orderId, "Invite", "case.png", "800", "600");
        await(() -> window(chat) != null);
        server.calls().doctorWhiteboard(order.orderId, "Rotate", "90");
        server.calls().doctorWhiteboard(order.orderId, "Zoom", "2");
        View board = window(chat).getChildAt(0);
        // Zoom was sent after Rotate, so rotation is asserted only once the later zoom has shown
        // up.
        await(() -> board.getScaleX() == 2f);
        assertEquals(90f, board.getRotation(), 0f);

        // a command that comes after a clear is still applied
        server.calls().doctorWhiteboard(order.orderId, "Zoom", "3");
        server.calls().doctorWhiteboard(order.orderId, "Clear");
        server.calls().doctorWhiteboard(order.orderId, "Rotate", "180");
        await(() -> board.getRotation() == 180f);
        // closing the whiteboard ends its worker thread
        ArrayList<View> close = new ArrayList<>();
        // The close control is found by its text, so it must show the hh_rts_close string.
        window(chat).findViewsWithText(close, call.get().getString(R.string.hh_rts_close), View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        // Polls every live thread until none is an RTSWorker.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof RTSWorker));
    }

    @Test
    public void withEveryDoctorBusyTheCallWaitsInLineAndConnectsWhenAnotherPatientHangsUp() throws Exception {
        call.pause().stop().destroy();  // its doctor stays in that call
        String[] others = new String[3];
        String[] orders = new String[3];
        for (int i = 0; i < 3; i++) {  // two take the other doctors, the third waits
            // Phones 13800000020 to 13800000022, none equal to setup's number.
            others[i] = signUp("1380000002" + i).get("userToken").getAsString();
            // Each create reply's order.orderid is kept for the hang-ups below.
            orders[i] = get("/call/create?userToken=" + others[i]).getAsJsonObject("order").get("orderid").getAsString();
        }
        boolean[] imLoggedIn = {false};
        // Logs in again with setup's token; onError throws, and a missing onSuccess makes the
        // await time out.
        HHDoctor.login(RuntimeEnvironment.getApplication(), HHNetApplicationConfig.getUserToken(), new HHLoginListener() {
            @Override
            public void onSuccess() {
                imLoggedIn[0] = true;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        await(() -> imLoggedIn[0]);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HHDoctor.callForUser(home, MEMBER, null);
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        call = Robolectric.buildActivity(HHAvChatAct.class, started[0]).setup();
        TextView state = call.get().findViewById(SdkResources.IdRes.incoming_state);
        // One patient is ahead: the third of the others, who is also waiting.
        await(() -> state.getText().toString().equals("前面还有1人排队"));

        get("/call/hangUp?userToken=" + others[0] + "&orderId=" + orders[0]);
        // others[0] hanging up frees a doctor for the waiting patient, which moves this call to
        // the front.
        await(() -> state.getText().toString().equals("前面还有0人排队"));
        get("/call/hangUp?userToken=" + others[1] + "&orderId=" + orders[1]);
        View chat = call.get().findViewById(SdkResources.IdRes.chat);
        await(() -> chat.getVisibility() == View.VISIBLE);
        assertEquals("inCall", currentOrder().status);
        // The doctor freed by others[1] is the one this call gets.
        assertEquals(server.calls().order(orders[1]).doctor.name, ((TextView) chat.findViewById(R.id.doctor_name)).getText().toString());
        ServerSession.assertShown(chat.findViewById(R.id.take_photo), "拍病历");  // the matched doctor takes photos
    }

    /**
     * Searches only direct children and returns null when no RTSWindow is among them.
     */
    private static RTSWindow window(ViewGroup chat) {
        for (int i = 0; i < chat.getChildCount(); i++) {
            if (chat.getChildAt(i) instanceof RTSWindow) return (RTSWindow) chat.getChildAt(i);
        }
        return null;
    }

    private CallHandler.Order currentOrder() {
        // ORDER_ID in the started intent names the order on the server.
        String id = call.get().getIntent().getStringExtra("ORDER_ID");
        return server.calls().order(id);
    }

    /**
     * Asks for a code, checks it with the server's last code for that phone, then posts the
     * profile to /login/reg; the returned data carries userToken and uuid.
     */
    private JsonObject signUp(String phone) throws Exception {
        get("/login/getCode?phoneno=" + phone);
        JsonObject checked = get("/login/checkCode?phoneno=" + phone + "&code=" + server.lastCode(phone));
        String token = checked.get("userToken").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseAddress() + "/login/reg?userToken=" + token).openConnection();
        // setDoOutput turns the request into a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"loginname\":\"" + phone + "\",\"name\":\"测试\"}").getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private JsonObject get(String path) throws Exception {
        return read((HttpURLConnection) new URL(server.baseAddress() + path).openConnection());
    }

    private static JsonObject read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            // The whole body is base64 text; after decoding, only the data object of the JSON
            // reply is returned.
            String json = new String(Base64.getDecoder().decode(in.readAllBytes()), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Checks the condition, then idles the main looper and sleeps 20 ms while it is false, for up
     * to 15 seconds; the sleep gives server and worker threads time to progress.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        boolean ok;
        // ok holds the last check, so the final assert uses it rather than checking again.
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", ok);
    }
}
