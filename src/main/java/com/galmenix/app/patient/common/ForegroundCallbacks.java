/*
 * Counts started activities through the application's lifecycle callbacks and notifies listeners
 * when the count leaves zero (foreground) or returns to it (background). init creates one shared
 * instance and registers it with the application the first time, then returns it on later calls;
 * getInstance reaches it from any context. Activities started before init are not counted.
 */
package com.galmenix.app.patient.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app's first activity starts (foreground) and its last one stops
 * (background).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Created once by init, so the lifecycle callbacks are registered only once.
     */
    private static ForegroundCallbacks instance;
    /**
     * A copy-on-write list, so a listener can add or remove listeners while it is being notified.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The number of started, not yet stopped activities. When B opens over A, B starts (2) before
     * A stops (1), so moving between screens never reaches 0.
     */
    private int started;

    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks getInstance(Context context) {
        // Casts the application context to Application, so the context must belong to an app whose
        // application context is an Application.
        return init((Application) context.getApplicationContext());
    }

    public void addListener(Listener listener) {
        // Duplicates are ignored, so each listener is called once per event.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Listener l : listeners) l.onBecameForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives for an activity
        // started before registration.
        if (started > 0 && --started == 0) {
            for (Listener l : listeners) l.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
