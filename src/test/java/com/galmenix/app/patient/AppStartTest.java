/*
 * Runs the app's start under Robolectric against one in-process BackendServer, whose base address
 * sits in the athena.server system property from before the first test until after the last. Tests
 * that need a signed-in user first call logIn, which registers a fresh phone through the same data
 * controllers, SDK login and InitLoader the login screen uses. They then launch WelcomeActivity
 * with a launcher intent and hand it to run. run idles the main looper, prints each screen's
 * visible texts and builds the next activity from the intent the app started, so the last screen
 * in its list is the one the start settles on.
 */
package com.galmenix.app.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.module.user.HHNIMAccount;
import com.galmenix.app.patient.application.HPApplication;
import com.galmenix.app.patient.main.InitLoader;
import com.galmenix.app.patient.module.home.HomeAct;
import com.galmenix.app.patient.module.home.adapter.HomeCourseAdapter;
import com.galmenix.app.patient.module.user.data.RegisterDC;
import com.galmenix.app.patient.module.user.data.SmsDC;
import com.galmenix.app.patient.module.user.UserHomeAct;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.sdk.privacysdk.config.PrivacyPrefs;
import com.galmenix.server.BackendServer;
import com.galmenix.server.UserHandler;
import com.google.common.collect.ImmutableMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start as Android runs it: HPApplication, then the launcher WelcomeActivity, then each
 * screen the app opens by itself, printed with the texts its visible views show
 * (the README's start command runs freshInstallOpensHome).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Granted by the tests that want the start to pass straight through; without them the
     * permission dialog comes first, as the permission-dialog test expects.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Shared by every test in the class: started once before the first test and stopped after the
     * last.
     */
    private static BackendServer server;
    /**
     * Counts logIn calls so each signs in a different phone: the first gives 13700000001, the
     * second 13700000002.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer().start(0);
        // Set before any test builds an activity and cleared in stopServer before the server goes
        // down.
        System.setProperty("athena.server", server.baseAddress());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("athena.server");
        server.stop();
    }

    @Test
    public void freshInstallOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Checks that the test host created the app's own application class, not a plain
        // Application.
        assertTrue(app instanceof HPApplication);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // the consent store outlives a test: a fresh install has not agreed
        PrivacyPrefs.Companion.getAccessor().saveValue(app, "agree_3011", "false");

        // The first screen in the list is the welcome activity itself; the last is where the start
        // ended.
        List<Activity> screens = run(Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get());
        assertNotNull(screens.get(0).findViewById(com.galmenix.app.athena.R.id.launch));
        Activity home = screens.get(screens.size() - 1);
        assertEquals(HomeAct.class, home.getClass());
        // The welcome screen finishes once it has opened the next screen.
        assertTrue(screens.get(0).isFinishing());

        // the user agrees to the privacy terms; the feed is the server's
        ShadowDialog.getLatestDialog().findViewById(com.galmenix.app.athena.R.id.agree).performClick();
        RecyclerView feed = home.findViewById(com.galmenix.app.athena.R.id.recycler);
        // Waits up to 15 s of real time for the adapter to hold at least one item.
        ServerSession.idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        print(home);
        // The adapter's data must hold exactly 20 courses from the server.
        assertEquals(20, ((HomeCourseAdapter) feed.getAdapter()).getData().size());
    }

    @Test
    public void aRestartOfASignedInUserRefreshesHimFromTheServerAndKeepsHimSignedIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        UserHandler.Account account = logIn(app);
        // The name is changed on the server's account after login, so UserCache only shows it if
        // the start fetches the user again.
        account.name = "改过的名字";
        // Only the stored token is left, as in a new process.
        HHNetApplicationConfig.setUserToken(null);  // a new process: only what was stored is left

        List<Activity> screens = run(Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get());
        Activity home = screens.get(screens.size() - 1);
        assertEquals(HomeAct.class, home.getClass());
        assertEquals("改过的名字", UserCache.getUser(app).name);

        // the user center, from home's user menu
        shadowOf(home).getOptionsMenu();
        home.findViewById(com.galmenix.app.athena.R.id.action_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserHomeAct.class.getName(), next.getComponent().getClassName());
        Activity user = Robolectric.buildActivity(UserHomeAct.class, next).setup().get();
        // 20 steps of 100 ms move the looper clock 2 s; each step also sleeps 10 ms of real time.
        for (int i = 0; i < 20; i++) idle(Duration.ofMillis(100));
        print(user);
        List<String> texts = new ArrayList<>();
        // Collects the texts of every dialog shown during the test, not just the latest one.
        for (Dialog d : ShadowDialog.getShownDialogs()) collect(d.getWindow().getDecorView(), texts);
        // None of them may carry the login prompt, and the user must still be signed in
        // afterwards.
        assertFalse(texts.toString(), texts.contains("请先登录"));
        assertTrue(UserCache.isLoggedIn(app));
    }

    @Test
    public void aPushNoticeForTheLoggedInUserShowsItsTipsInANotificationThatOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        UserHandler.Account account = logIn(app);
        // Queues a push notice for this user's uuid on the server; the app has to fetch it and
        // post a notification.
        server.calls().addNotice(account.uuid, "{\"command\":\"push\",\"tips\":\"医生给您回复了\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServerSession.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("医生给您回复了", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent targets HomeAct.
        assertEquals(HomeAct.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void withoutTheImLoginTheStartLogsOutAndOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        logIn(app);
        // Leaves the SDK signed in but drops the IM login, the case this start must notice.
        HHNIMAccount.getInstance().loginOut(app);

        List<Activity> screens = run(Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get());
        assertEquals(HomeAct.class, screens.get(screens.size() - 1).getClass());
        // The start signs the user out instead of keeping him.
        assertFalse(UserCache.isLoggedIn(app));
    }

    @Test
    public void withoutPermissionsThePermissionDialogComesFirstAndADenialShowsTheStorageDialog() {
        // No permissions are granted here, so the start has to stop at the permission dialog.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        for (int i = 0; i < 20; i++) idle(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Nothing has been started yet, and the welcome screen stays open under the dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
        // The dialog's next button leads to the system's permission request.
        dialog.findViewById(com.galmenix.app.athena.R.id.next).performClick();
        for (int i = 0; i < 20; i++) idle(Duration.ofMillis(100));

        // the user denies them on the system's request screen: the storage dialog, and no screen
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        List<String> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("本应用需要使用本地存储权限，为了能正常使用，请设置手机存储权限"));
        // Drains every intent started so far; none may name a screen of the app.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());  // only the system's own permission request
        }
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void aGrantAtTheFirstStartStillLogsOutAUserWithoutTheImLogin() {
        Application app = RuntimeEnvironment.getApplication();
        logIn(app);
        HHNIMAccount.getInstance().loginOut(app);
        // The IM login is dropped before the start, but the permissions are only granted once the
        // request is answered.
        Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
        for (int i = 0; i < 20; i++) idle(Duration.ofMillis(100));
        ShadowDialog.getLatestDialog().findViewById(com.galmenix.app.athena.R.id.next).performClick();
        for (int i = 0; i < 20; i++) idle(Duration.ofMillis(100));

        // The shadow grant comes before the answer, so any permission check the app makes after
        // the result sees them granted.
        shadowOf(app).grantPermissions(PERMISSIONS);
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
        // Even on a grant at first start, the user without the IM login ends signed out and home
        // is opened.
        assertFalse(UserCache.isLoggedIn(app));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeAct.class.getName(), home.getComponent().getClassName());
    }

    /** The user answers the system's permission request screen that the app opened. */
    private static void answerPermissionRequest(int answer) {
        // The next started intent is the request the app opened; its activity is built so the
        // answer can be delivered to it.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity bridge = Robolectric.buildActivity(classOf(request), request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
        // Every requested permission gets the same answer, e.g. three PERMISSION_DENIED for three
        // permissions.
        int[] answers = new int[asked.requestedPermissions.length];
        Arrays.fill(answers, answer);
        // Delivered with the request code the app asked with, so its result handling can match its
        // own request.
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        for (int i = 0; i < 20; i++) idle(Duration.ofMillis(100));
    }

    /** Signs a new user in as the login screen does: the code, the token, the SDK login, the user's info. */
    private static UserHandler.Account logIn(Application app) {
        // The counter is raised before formatting, so the first number ends in 001.
        String phone = "13700000" + String.format("%03d", ++phones);
        SmsDC sms = new SmsDC(app);
        new ServerSession.Result().run(l -> sms.getSmsCode(phone, "86", l));
        // The code the server last sent to this phone is checked back, as the user would type it.
        assertTrue(new ServerSession.Result().run(l -> sms.check(phone, server.lastCode(phone), l)).success);
        RegisterDC reg = new RegisterDC(app);
        assertTrue(new ServerSession.Result().run(l -> reg.register(ImmutableMap.of("loginname", phone, "name", "王芳"), l)).success);
        // Stores the token where the app's start looks for a signed-in user.
        UserCache.saveToken(app, reg.mData.userToken);
        // Slot 0 is set by the SDK login and slot 1 by InitLoader; an array lets the callbacks
        // write them.
        boolean[] done = {false, false};
        HHDoctor.login(app, reg.mData.userToken, new HHLoginListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String message) {
                // Any SDK login error fails the test.
                throw new AssertionError(message);
            }
        });
        // The user's info is loaded only after the SDK login has answered.
        ServerSession.idleUntil(() -> done[0]);
        new InitLoader(app, (ok, message) -> done[1] = ok).load();
        ServerSession.idleUntil(() -> done[1]);
        assertTrue(UserCache.isLoggedIn(app));
        // Returns the server's own record of the new user, found by the uuid registration
        // returned.
        return server.users().accountByUuid(reg.mData.uuid);
    }

    /** Follows the screens the app opens by itself from first, printing each; returns them in order. */
    static List<Activity> run(Activity first) {
        List<Activity> screens = new ArrayList<>();
        Activity current = first;
        // Stops when a screen starts nothing further, or once eleven screens are recorded.
        while (current != null) {
            screens.add(current);
            // 40 steps of 100 ms give each screen 4 s of looper time to load and open its
            // successor.
            for (int i = 0; i < 40; i++) idle(Duration.ofMillis(100));
            print(current);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A screen is built, with its full lifecycle, only from an intent the app itself
            // started.
            current = next == null ? null : (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
            if (screens.size() > 10) break;
        }
        return screens;
    }

    static void idle(Duration step) {
        // Advances the main looper's clock by step and runs what falls due; the real sleep lets
        // other threads answer.
        shadowOf(Looper.getMainLooper()).idleFor(step);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent must name a component; its class is loaded by name and cast to an
            // activity type.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent launcher() {
        // The same intent the launcher sends, so the app's launcher activity starts as on a
        // device.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out at 1080x2400 first so the printed views have real sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog's texts are added only while it shows, after a [dialog] marker.
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        // Prints the screen's class name, then each text indented on its own line.
        System.out.println("== " + activity.getClass().getName());
        for (String t : texts) System.out.println("   " + t);
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Only non-blank texts are kept, trimmed of surrounding whitespace.
            if (t != null && t.toString().trim().length() > 0) texts.add(t.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
