/*
 * Checks the course list reached from the home course card, and that watching a course is counted
 * by the server. openCourses puts a CourseCardView in a blank activity and taps its 查看更多 view. It
 * then builds CourseInfoAct from the started intent, waits for the pager and for the list of the
 * requested page, and returns that list. The first test taps a course into the video pager, checks
 * that it plays and tears the player down. It then waits for the server's course list to show one
 * viewer and reopens the list to see the new count. The second test shows an unknown course id
 * falling back to the first page.
 */
package com.galmenix.app.patient.module.course;

import static com.galmenix.app.patient.ServerSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.VideoView;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.module.course.adapter.CourseFragmentPagerAdapter;
import com.galmenix.app.patient.module.course.adapter.CourseGroupAdapter;
import com.galmenix.app.patient.module.course.entity.CourseGroupItem;
import com.galmenix.app.patient.module.course.widget.CourseCardView;
import com.galmenix.app.patient.module.course.widget.CourseCardViewModel;
import com.galmenix.app.patient.module.video.VideoListProAct;
import com.galmenix.app.patient.module.video.adapter.VideoListPro2Adapter;
import com.galmenix.server.BackendServer;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseInfoActTest {
    private BackendServer server;
    /**
     * Blank activity that hosts the card; its started intents are read to build the next screens.
     */
    private Activity home;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty("athena.server", server.baseAddress());
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        System.clearProperty("athena.server");
        server.stop();
    }

    /** Taps the more button of the home course card of a course type and waits for the list of that type's page. */
    private RecyclerView openCourses(String courseId, int page) {
        // An empty attribute set is enough to create the card outside a layout file.
        CourseCardView card = new CourseCardView(home, Robolectric.buildAttributeSet().build());
        home.setContentView(card);
        card.showCourse(new CourseCardViewModel(home, courseId));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> more = new ArrayList<>();
        card.findViewsWithText(more, "查看更多", View.FIND_VIEWS_WITH_TEXT);
        ServerSession.texts(home);
        // A positive width shows the button was laid out, so the click below acts on a view that
        // is on screen.
        assertTrue(more.get(0).getWidth() > 0);
        more.get(0).performClick();
        CourseInfoAct act = Robolectric.buildActivity(CourseInfoAct.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = act.findViewById(R.id.course_pager);
        idleUntil(() -> pager.getAdapter() != null);
        QMUITabSegment tabs = act.findViewById(R.id.course_tabs);
        assertEquals("产前准备 产后护理 婴儿护理", ((TextView) tabs.getChildAt(0)).getText() + " "
                + ((TextView) tabs.getChildAt(1)).getText() + " " + ((TextView) tabs.getChildAt(2)).getText());
        // page is the tab the course id should select: 1 for "care", 0 for an id with no tab of
        // its own.
        assertEquals(page, pager.getCurrentItem());
        View fragment = ((CourseFragmentPagerAdapter) pager.getAdapter()).getFragments().get(page).getView();
        RecyclerView list = fragment.findViewById(R.id.recycler);
        // More than 2 children means rows past the first group header have been bound, so the
        // callers' lookups of rows 0 and 2 can succeed.
        idleUntil(() -> list.getChildCount() > 2);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // Reads the bound view holder, so it works only for rows that are already laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aCourseOfTheListPlaysInThePagerAndCountsAsViewed() {
        RecyclerView list = openCourses("care", 1);
        // the first group opens with its 4 courses; the second stays closed
        assertEquals("产后恢复", text(list, 0, R.id.course_name));
        assertEquals("产后恢复第2课", text(list, 2, R.id.title));
        assertEquals("0人观看", text(list, 2, R.id.des));
        List<?> rows = ((CourseGroupAdapter) list.getAdapter()).getData();
        // 7 rows in all: the open group's header and 4 courses, then the remaining groups, with
        // 母乳喂养 at index 6.
        assertEquals(7, rows.size());
        assertEquals("母乳喂养", ((CourseGroupItem) rows.get(6)).getTitle());

        // Row 2 is the open group's second course, so the player opens on page 1 of its 8 pages.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ActivityController<VideoListProAct> screen = Robolectric.buildActivity(VideoListProAct.class,
                shadowOf(home).getNextStartedActivity()).setup();
        VideoListProAct player = screen.get();
        ViewPager pages = player.findViewById(R.id.vvp);
        assertEquals(8, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        VideoView<?>[] video = new VideoView<?>[1];
        // The one-element array lets the lambda hand out the VideoView it found; polling stops
        // once page 1 holds one.
        idleUntil(() -> (video[0] = playing(pages, 1)) != null);
        assertEquals("https://cdn.example/course/10.mp4", video[0].getUrl());
        assertTrue(video[0].isPlaying());
        // its timed goods tip must not outlive the test
        screen.pause().stop().destroy();

        // the server counted the view, which the list shows when opened again
        idleUntil(() -> courseList().contains("\"viewerNum\":\"1\""));
        RecyclerView again = openCourses("care", 1);
        assertEquals("1人观看", text(again, 2, R.id.des));
    }

    @Test
    public void anUnknownCourseOpensTheListOnItsFirstPage() {
        // An unknown id selects no tab, so page 0 opens and its first group is 孕期营养.
        RecyclerView list = openCourses("none", 0);
        assertEquals("孕期营养", text(list, 0, R.id.course_name));
    }

    private String courseList() {
        // Reads the course list straight from the server, outside the app, to see the stored
        // viewer counts.
        try (java.io.InputStream in = new java.net.URL(server.baseAddress() + "/client/v2.0/courseList").openStream()) {
            // answers come Base64-encoded
            return new String(java.util.Base64.getDecoder().decode(in.readAllBytes()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // Turns a failed request into a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    private static VideoView<?> playing(ViewPager pages, int position) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Each page view carries its PageHolder as its tag, which records the page position
            // and the container the video is placed in.
            VideoListPro2Adapter.PageHolder holder = (VideoListPro2Adapter.PageHolder) pages.getChildAt(i).getTag();
            if (holder.position == position && holder.container.getChildAt(0) instanceof VideoView) {
                return (VideoView<?>) holder.container.getChildAt(0);
            }
        }
        // null means the page is not built yet or holds no VideoView, which keeps idleUntil
        // polling.
        return null;
    }
}
