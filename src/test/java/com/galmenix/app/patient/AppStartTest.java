package com.galmenix.app.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenix.android.sdk.module.user.HHNIMAccount;
import com.galmenix.app.patient.application.HPApplication;
import com.galmenix.app.patient.module.home.HomeAct;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.server.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as Android runs it: HPApplication, then the launcher WelcomeActivity, then each
 * screen the app opens by itself, printed with the texts its visible views show
 * (the README's start command runs freshInstallOpensHome).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer().start(0);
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
        assertTrue(app instanceof HPApplication);
        shadowOf(app).grantPermissions(PERMISSIONS);

        List<Activity> screens = run(Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get());
        assertNotNull(screens.get(0).findViewById(com.galmenix.app.athena.R.id.launch));
        assertEquals(HomeAct.class, screens.get(screens.size() - 1).getClass());
        assertTrue(screens.get(0).isFinishing());
    }

    /** Follows the screens the app opens by itself from first, printing each; returns them in order. */
    static List<Activity> run(Activity first) {
        List<Activity> screens = new ArrayList<>();
        Activity current = first;
        while (current != null) {
            screens.add(current);
            for (int i = 0; i < 40; i++) idle(Duration.ofMillis(100));
            print(current);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            current = next == null ? null : (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
            if (screens.size() > 10) break;
        }
        return screens;
    }

    static void idle(Duration step) {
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
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName());
        for (String t : texts) System.out.println("   " + t);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) texts.add(t.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
