package com.galmenix.android.sdk.utils.observable;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A text that tells its watchers when it changes, on the main thread (timers set it from others).
 */
public class ObservableString implements Serializable {
    private volatile String value;
    private transient List<ObservableBoolean.OnChange<String>> watchers;

    public String get() {
        return value;
    }

    public void set(String value) {
        if (TextUtils.equals(this.value, value)) return;
        this.value = value;
        if (watchers == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ObservableBoolean.OnChange<String> w : new ArrayList<>(watchers)) w.onChange(this.value);
        });
    }

    /** Also called once at once with the current value. */
    public void watch(ObservableBoolean.OnChange<String> watcher) {
        if (watchers == null) watchers = new ArrayList<>();
        watchers.add(watcher);
        watcher.onChange(value);
    }
}
