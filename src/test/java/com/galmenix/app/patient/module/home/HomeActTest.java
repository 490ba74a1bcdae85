/*
 * Tests HomeAct and HomeProAct against a BackendServer started on a free port, whose address goes
 * into the athena.server system property. Privacy consent under "agree_3011" is set to false
 * before and after each test, so the consent dialog comes up. openHome starts HomeAct through
 * IntentRouter from a blank activity and keeps its controller in home. Tests use that controller
 * to pause and resume the screen, and teardown pauses it. Checks cover consent, the paged feed,
 * search, live rooms, closing on decline and the view model leaving EventBus, plus the pro home's
 * first page.
 */
package com.galmenix.app.patient.module.home;

import static com.galmenix.app.patient.ServerSession.idleUntil;
import static com.galmenix.app.patient.ServerSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.module.home.adapter.HomeCourseAdapter;
import com.galmenix.app.patient.module.video.LiveVideoAct;
import com.galmenix.app.patient.module.video.VideoListProAct;
import com.galmenix.app.patient.module.video.VideoSearchAct;
import com.galmenix.sdk.privacysdk.config.PrivacyPrefs;
import com.galmenix.server.BackendServer;
import com.galmenix.server.HomeHandler;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {
    private BackendServer server;
    /**
     * Set by openHome. It is cleared after a test destroys the activity itself, so that teardown
     * does not pause it again.
     */
    private ActivityController<HomeAct> home;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and baseAddress reports the one it got.
        server = new BackendServer().start(0);
        System.setProperty("athena.server", server.baseAddress());
        // the consent store outlives a test; start from a user who has not agreed
        PrivacyPrefs.Companion.getAccessor().saveValue(RuntimeEnvironment.getApplication(), "agree_3011", "false");
    }

    @After
    public void stopServer() {
        // stops the live rooms' polling
        if (home != null) home.pause();
        // Reset again so the consent given in a test does not reach the next one.
        PrivacyPrefs.Companion.getAccessor().saveValue(RuntimeEnvironment.getApplication(), "agree_3011", "false");
        // Cleared so no later test finds this server's address.
        System.clearProperty("athena.server");
        server.stop();
    }

    private HomeAct openHome() {
        // opened as WelcomeActivity opens it, from an activity
        Activity welcome = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.openHomeSimple(welcome);
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeAct.class.getName(), started.getComponent().getClassName());
        // The controller is kept, not just the activity, so tests can drive its lifecycle.
        home = Robolectric.buildActivity(HomeAct.class, started).setup();
        return home.get();
    }

    @Test
    public void homeAsksForPrivacyConsentAndShowsTheServersFeed() {
        HomeAct act = openHome();
        // The first dialog on a fresh home is the consent one, because consent was reset to false.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        String text = ((TextView) privacy.findViewById(R.id.content)).getText().toString();
        assertTrue(text, text.contains("《隐私政策》"));
        privacy.findViewById(R.id.agree).performClick();
        // Agreeing dismisses the dialog.
        assertFalse(privacy.isShowing());

        RecyclerView recycler = act.findViewById(R.id.recycler);
        // The adapter is set only once the feed has loaded.
        idleUntil(() -> recycler.getAdapter() != null);
        HomeCourseAdapter adapter = (HomeCourseAdapter) recycler.getAdapter();
        // the first page of the server's 24 videos, under the header
        assertEquals(20, adapter.getData().size());
        assertEquals("孕期营养第1课", adapter.getData().get(0).getMTitle());
        assertEquals(1, adapter.getHeaderLayoutCount());
        assertNotNull(act.findViewById(R.id.home_vip_card));

        // scrolling to the end loads the last 4
        recycler.scrollToPosition(adapter.getItemCount() - 1);
        // The next page comes in after the scroll, so the wait lasts until all 24 are present.
        idleUntil(() -> adapter.getData().size() == 24);
        assertEquals("辅食添加第4课", adapter.getData().get(23).getMTitle());

        // the search field opens the video search, which its cancel closes
        act.findViewById(R.id.search).performClick();
        VideoSearchAct search = Robolectric.buildActivity(VideoSearchAct.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        search.findViewById(R.id.cancel).performClick();
        // Cancel finishes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void theHeaderShowsTheServersCoursesAndLiveRoomsWhichOpen() throws Exception {
        HomeAct act = openHome();
        RecyclerView recycler = act.findViewById(R.id.recycler);
        idleUntil(() -> recycler.getAdapter() != null);
        List<String> shown = texts(act);
        // The header texts come from the server's courses and appear once the feed has loaded.
        assertTrue(shown.toString(), shown.containsAll(List.of("产前准备", "孕期营养第1课", "产后护理", "产后恢复第1课")));

        // the room on air opens; the one not started yet tells its title
        ((ViewGroup) act.findViewById(R.id.live_1)).getChildAt(0).performClick();
        Intent live = shadowOf(act).getNextStartedActivity();
        assertEquals(LiveVideoAct.class.getName(), live.getComponent().getClassName());
        // The live_id extra carries the server's room id, 101.
        assertEquals(101L, live.getLongExtra("live_id", 0));
        ((ViewGroup) act.findViewById(R.id.live_2)).getChildAt(0).performClick();
        assertEquals("新生儿护理直播预告", ShadowToast.getTextOfLatestToast());

        // the polled list drops to one room and grows back to two: the second card hides and shows again
        View live2 = act.findViewById(R.id.live_2);
        // Removes room 102 from the server and keeps it, so the same room can be put back.
        HomeHandler.Live second = server.removeLive(102);
        // Pausing and resuming makes the screen fetch the live list again, and the second card
        // hides when only one room comes back.
        home.pause().resume();
        idleUntil(() -> live2.getVisibility() == View.GONE);
        assertEquals(View.GONE, live2.getVisibility());
        server.putLive(second);
        home.pause().resume();
        idleUntil(() -> live2.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, live2.getVisibility());

        Thread.sleep(600);  // the video ignores a tap within 500 ms of the last one, any test's
        ((ViewGroup) act.findViewById(R.id.hp_card_1)).getChildAt(0).performClick();
        assertEquals(VideoListProAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningThePrivacyTermsClosesTheApp() throws Exception {
        HomeAct act = openHome();
        ShadowDialog.getLatestDialog().findViewById(R.id.not_agree).performClick();
        // Declining finishes the home activity.
        assertTrue(act.isFinishing());
        // once gone, its view model no longer takes the app's events
        Object viewModel = viewModelOf(act);
        // The full teardown runs here, and home is nulled so the after-test step does not pause a
        // destroyed activity.
        home.pause().stop().destroy();
        home = null;
        // The view model read before teardown must have left the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(viewModel));
    }

    private static Object viewModelOf(HomeAct act) throws Exception {
        // mViewModel$delegate is the backing field behind a Kotlin lazy property, and getValue
        // returns the view model through it.
        Field lazy = HomeAct.class.getDeclaredField("mViewModel$delegate");
        lazy.setAccessible(true);
        return ((Lazy<?>) lazy.get(act)).getValue();
    }

    @Test
    public void theProHomeShowsTheServersFeedWhenStarted() {
        // Built with no intent and without openHome, so the home controller stays null.
        HomeProAct act = Robolectric.buildActivity(HomeProAct.class).setup().get();
        RecyclerView recycler = act.findViewById(R.id.recycler);
        idleUntil(() -> recycler.getAdapter() != null);
        HomeCourseAdapter adapter = (HomeCourseAdapter) recycler.getAdapter();
        // Only the first page of 20 is expected, as on HomeAct.
        assertEquals(20, adapter.getData().size());
        assertEquals("孕期营养第1课", adapter.getData().get(0).getMTitle());
    }
}
