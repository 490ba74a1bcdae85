package com.galmenix.app.patient.module.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaysDCTest {

    @Test
    public void installedAppsComeFirstAndAreOpenedTheOthersDownloaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.anxin.drugs";
        shadowOf(context.getPackageManager()).installPackage(installed);

        List<DrugWayItem> ways = new ArrayList<>();
        new WaysDC(context).getWays(items -> {
            ways.addAll(items);
            return kotlin.Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 15000;
        while (ways.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(3, ways.size());
        assertTrue(ways.get(0).getInstalled());
        assertEquals("打开安心购药", ways.get(0).getTitle());
        assertFalse(ways.get(1).getInstalled());
        assertEquals("下载康民大药房", ways.get(1).getTitle());
        // A way without an app keeps its plain title and offers neither.
        assertFalse(ways.get(2).hasPackageName());
        assertEquals("附近药店", ways.get(2).getTitle());
    }
}
