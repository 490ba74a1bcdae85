/*
 * Checks two paths into video playback, each against a fresh BackendServer per test. One path is
 * the home feed, opened through IntentRouter.openHomeSimple. The other is the pro home's banner
 * card. Robolectric does not launch activities by itself, so each started activity is built from
 * the host's next started intent. The feed test taps a row with synthesized touches and checks the
 * player list's first page. It then checks that scrolling to the last page appends more videos.
 */
package com.galmenix.app.patient.module.video;

import static com.galmenix.app.patient.ServerSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.binding.MessageCardBaseBinding;
import com.galmenix.app.patient.module.home.HomeAct;
import com.galmenix.app.patient.module.home.HomeProAct;
import com.galmenix.app.patient.module.video.adapter.VideoListAdapter;
import com.galmenix.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private BackendServer server;
    private ActivityController<HomeAct> homeScreen;
    private HomeAct home;
    private RecyclerView feed;

    @Before
    public void openHome() throws Exception {
        // start returns the server, so the call can be chained. Port 0 picks a free port.
        server = new BackendServer().start(0);
        System.setProperty("athena.server", server.baseAddress());
        Activity welcome = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.openHomeSimple(welcome);
        homeScreen = Robolectric.buildActivity(HomeAct.class, shadowOf(welcome).getNextStartedActivity()).setup();
        home = homeScreen.get();
        feed = home.findViewById(R.id.recycler);
        // The feed's adapter is set only after the home data loads, so the test polls for it.
        idleUntil(() -> feed.getAdapter() != null);
    }

    @After
    public void stopServer() {
        // stops home's live room polling
        homeScreen.pause();
        // Clearing the property before stopping keeps later classes from reaching a dead server.
        System.clearProperty("athena.server");
        server.stop();
    }

    @Test
    public void tappingAFeedVideoPlaysItAndSwipingOnLoadsTheNextPage() {
        // the third video of the feed, under the header row
        feed.scrollToPosition(3);
        // scrollToPosition only requests a layout, so the tap waits until the holder at position 3
        // is bound.
        idleUntil(() -> feed.findViewHolderForAdapterPosition(3) != null);
        // The row is tapped through the list's touch handling rather than performClick, so the
        // feed's own item click path is exercised.
        tap(feed, feed.findViewHolderForAdapterPosition(3).itemView);
        Intent started = shadowOf(home).getNextStartedActivity();
        VideoListAct act = Robolectric.buildActivity(VideoListAct.class, started).setup().get();

        RecyclerView pages = act.findViewById(R.id.recycler);
        List<?> frames = ((VideoListAdapter) pages.getAdapter()).getData();
        // The player opens with 20 entries in its list.
        assertEquals(20, frames.size());
        idleUntil(() -> pages.getChildCount() > 0);
        // Feed position 3 is the third video, because the header sits at position 0. Its URL ends
        // in 3.mp4.
        assertEquals("https://cdn.example/course/3.mp4", playing(pages).getUrl());

        // at the end of the list the home screen fetches the server's last 4 videos for it
        pages.scrollToPosition(19);
        // frames is the adapter's live list, so polling its size sees the appended page.
        idleUntil(() -> frames.size() > 20);
        assertEquals("https://cdn.example/course/21_frame.jpg", frames.get(20));
        // The page adds 4 entries at indexes 20 to 23, named 21 to 24. Index i holds video i+1.
        assertEquals("https://cdn.example/course/24_frame.jpg", frames.get(23));
        // its timed goods tip must not outlive the test
        act.finish();
    }

    @Test
    public void theProHomeVideoBannerOpensItsVideoInThePlayer() {
        HomeProAct pro = Robolectric.buildActivity(HomeProAct.class).setup().get();
        RecyclerView proFeed = pro.findViewById(R.id.recycler);
        idleUntil(() -> proFeed.getAdapter() != null);
        // Position 0 is the header row, which holds the VIP card whose avatar opens the player.
        View header = proFeed.findViewHolderForAdapterPosition(0).itemView;
        MessageCardBaseBinding card = DataBindingUtil.findBinding(header.findViewById(R.id.home_vip_card));
        card.avatarImage.performClick();
        HPlayerAct player = Robolectric.buildActivity(HPlayerAct.class,
                shadowOf(pro).getNextStartedActivity()).setup().get();

        VideoView<?> view = player.findViewById(R.id.player_view);
        assertEquals("https://cdn.example/course/intro.mp4", view.getUrl());
        assertTrue(view.isPlaying());
        // The loading view is hidden once playback has started.
        assertEquals(View.GONE, player.findViewById(R.id.loading).getVisibility());
    }

    /**
     * The first page's container holds the VideoView as its first child.
     */
    private static VideoView<?> playing(RecyclerView pages) {
        ViewGroup container = pages.getChildAt(0).findViewById(com.qmuiteam.qmui.R.id.container);
        return (VideoView<?>) container.getChildAt(0);
    }

    /**
     * Sends DOWN and then UP 50 ms apart at the row's centre, in the list's coordinates. For
     * example, a row with left 0, width 1080, top 300 and height 400 is tapped at (540, 500). The
     * final 0 is the meta state.
     */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
