/*
 * Drives the live room screen with a ServerSession signed in. Before each test, a cached User
 * holding only the session account's uuid is saved. The test launches the room from a plain host
 * activity, taps the comment entry and types text into the input dialog. It then sends the text
 * and waits until the room's list shows it together with the sender name that comes from the
 * server.
 */
package com.galmenix.app.patient.module.video;

import static com.galmenix.app.patient.ServerSession.idleUntil;
import static com.galmenix.app.patient.ServerSession.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;
import com.galmenix.app.patient.module.video.widget.LiveCommendAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActTest {
    private ServerSession session;

    @Before
    public void signIn() throws Exception {
        session = new ServerSession();
        User user = new User();
        // Only uuid is set, so the cached user matches the server session's account.
        user.uuid = session.account.uuid;
        UserCache.saveUser(user, RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // Stops the session after each test, so every test starts with a new one.
        session.stop();
    }

    @Test
    public void aCommentSentInTheLiveRoomShowsInItsList() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Launcher.start only records an intent on home. The room is then built from that intent,
        // so it receives the id 101 and the stream URL.
        LiveVideoAct.Launcher.start(home, 101L, "rtmp://live.example/101");
        ActivityController<LiveVideoAct> room =
                Robolectric.buildActivity(LiveVideoAct.class, shadowOf(home).getNextStartedActivity()).setup();
        LiveVideoAct act = room.get();

        // the comment entry shows its word where a user can tap it
        assertTrue(texts(act).contains(act.getString(R.string.hp_live_commend_hint)));
        // A width above zero shows that layout gave the entry room on screen, which the text check
        // alone would not show.
        assertTrue(act.findViewById(R.id.commend_layout).getWidth() > 0);
        act.findViewById(R.id.commend_layout).performClick();
        // The tap opens a dialog, which is read back as the latest dialog Robolectric recorded.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.commend)).setText("宝宝夜里总醒怎么办？");
        input.findViewById(R.id.send).performClick();

        RecyclerView list = act.findViewById(R.id.recycler);
        // the tips header, then the comment
        idleUntil(() -> list.getAdapter().getItemCount() > 1);
        // The adapter's data holds the comment rows, so entry 0 is the sent comment even though
        // the item count includes the header.
        String shown = ((LiveCommendAdapter) list.getAdapter()).getData().get(0).toString();
        // The shown string carries the sender name from the server as well as the sent text; it is
        // also the failure message.
        assertTrue(shown, shown.contains("王芳") && shown.contains("宝宝夜里总醒怎么办？"));
        // Runs the room through pause, stop and destroy before the session is stopped.
        room.pause().stop().destroy();
    }
}
