package com.galmenix.app.patient.module.home.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmenix.app.patient.module.home.data.HomeData;
import com.galmenix.server.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeDataControllerTest {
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
    public void homeDataIsBuiltFromTheServersAnswerPageByPage() {
        HomeDataController dc = new HomeDataController(RuntimeEnvironment.getApplication());
        assertTrue(dc.isLoadFirstPage());
        load(dc);
        HomeData first = dc.mData;
        assertEquals(3, first.getBannerList().size());
        assertEquals("webview", first.getBannerList().get(0).getJumpType());
        assertEquals(3, first.getCourseList().size());
        assertEquals("产前准备", first.getCourseList().get(0).getTitle());
        assertEquals(8, first.getCourseList().get(0).allVideos().size());
        assertEquals(2, first.getLiveList().size());
        assertEquals(1, first.getLiveList().get(0).getLiveStatus());
        assertNotNull(first.getVideoBanner().getJumpUrl());
        assertEquals(HomeDataController.size, first.getVideoList().getRecords().size());
        assertFalse(dc.isLoadFirstPage());

        // 24 videos: the second page holds the last 4
        load(dc);
        assertEquals(4, dc.mData.getVideoList().getRecords().size());
        assertEquals(21, dc.mData.getVideoList().getRecords().get(0).getId());
    }

    private static void load(HomeDataController dc) {
        boolean[] result = new boolean[2];
        dc.getData((success, msg) -> {
            result[0] = true;
            result[1] = success;
            return kotlin.Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 15000;
        while (!result[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", result[0]);
        assertTrue(result[1]);
    }
}
