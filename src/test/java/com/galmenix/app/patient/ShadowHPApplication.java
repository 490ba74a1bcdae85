package com.galmenix.app.patient;

import com.galmenix.android.sdk.module.common.cache.HHSharedPreferences;
import com.galmenix.app.patient.application.HPApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric ends each test with Application.onTerminate, which a device never calls; the app's
 * ends the JVM there (System.exit), so under the test host it only lets the next test open the
 * SDK's store of its own application, as a new process would.
 */
@Implements(HPApplication.class)
public class ShadowHPApplication extends ShadowApplication {
    @Implementation
    protected void onTerminate() {
        ReflectionHelpers.setStaticField(HHSharedPreferences.class, "preferences", null);
    }
}
