package com.galmenix.app.patient.common.location;

import android.app.Application;

/**
 * Holds the application for location look-ups; nothing is requested until a screen asks.
 */
public class HPLocation {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
