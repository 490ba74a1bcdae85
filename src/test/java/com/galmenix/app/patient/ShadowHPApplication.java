package com.galmenix.app.patient;

import com.galmenix.app.patient.application.HPApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Robolectric ends each test with Application.onTerminate, which a device never calls; the app's
 * ends the JVM there (System.exit), so under the test host it does nothing.
 */
@Implements(HPApplication.class)
public class ShadowHPApplication extends ShadowApplication {
    @Implementation
    protected void onTerminate() {
    }
}
