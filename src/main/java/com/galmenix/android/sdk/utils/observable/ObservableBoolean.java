/*
 * Holds one boolean and calls each registered watcher, on the caller's thread, whenever set
 * changes the value. watch registers a watcher and reports the current value to it at once.
 */
package com.galmenix.android.sdk.utils.observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A boolean that tells its watchers when it changes.
 */
public class ObservableBoolean implements Serializable {
    private boolean value;
    /**
     * Transient, so a deserialized copy starts with no watchers, and they must be registered
     * again.
     */
    private transient List<OnChange<Boolean>> watchers;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        // Setting the value it already holds notifies nobody.
        if (this.value == value) return;
        this.value = value;
        // Iterates over a copy, so a watcher may call watch during dispatch without a
        // ConcurrentModificationException.
        if (watchers != null) for (OnChange<Boolean> w : new ArrayList<>(watchers)) w.onChange(value);
    }

    /** Also called once at once with the current value. */
    public void watch(OnChange<Boolean> watcher) {
        if (watchers == null) watchers = new ArrayList<>();
        watchers.add(watcher);
        watcher.onChange(value);
    }

    public interface OnChange<T> {
        void onChange(T value);
    }
}
