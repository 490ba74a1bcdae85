package com.galmenix.app.patient.module.course.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmenix.app.patient.module.course.entity.CourseBottomItem;
import com.galmenix.app.patient.module.course.entity.CourseGroupItem;
import com.galmenix.app.patient.module.course.entity.CourseListItem;
import com.galmenix.server.BackendServer;

import com.galmenix.app.patient.module.user.data.UserCache;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseViewModelTest {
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
    public void courseListIsGroupedByTypeAndGroup() {
        CourseViewModel vm = load("care");

        assertEquals(3, vm.createLoadingDialog().size());
        assertEquals(Integer.valueOf(1), vm.findDefaultIndex());
        List<CourseGroupItem> groups = vm.getTab(1).getGroups();
        assertEquals("产后护理", vm.getTab(1).getTitle());
        assertEquals(2, groups.size());
        assertEquals("产后恢复", groups.get(0).getTitle());
        assertFalse(groups.get(0).isHighlighted());
        // each group: its 4 courses and a closing footer; positions run on across the groups
        List<CourseListItem> second = groups.get(1).getSubItems();
        assertEquals(5, second.size());
        assertEquals(4, second.get(0).getPosition());
        assertEquals("母乳喂养第1课", second.get(0).getItem().getMTitle());
        assertEquals("0人观看", second.get(0).getItem().getMDes());
        assertTrue(second.get(4) instanceof CourseBottomItem);
        // the videos of a tab line up with those positions
        assertEquals("母乳喂养第1课", vm.getVideosForType(1).get(4).getTitle());
        assertEquals(8, vm.getVideosForType(1).size());
        assertTrue(vm.getVideosForType(5).isEmpty());
    }

    @Test
    public void unknownDefaultTypeLeavesTheFirstPage() {
        assertNull(load("none").findDefaultIndex());
    }

    private static CourseViewModel load(String defaultId) {
        UserCache.clear();
        CourseViewModel vm = new CourseViewModel(RuntimeEnvironment.getApplication(), defaultId);
        boolean[] loaded = new boolean[1];
        vm.loadData(() -> {
            loaded[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 15000;
        while (!loaded[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("not loaded", loaded[0]);
        return vm;
    }
}
