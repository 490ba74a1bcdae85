/*
 * Hides the soft keyboard from any context by finding the activity behind it.
 */
package com.galmenix.android.sdk.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    /**
     * Hides the soft keyboard of the focused view of the context's activity, if any.
     */
    public static void hideKeyboard(Context context) {
        Context c = context;
        // Unwraps nested wrappers until an Activity, or a context that is not a wrapper, is
        // reached.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) return;
        View focus = ((Activity) c).getCurrentFocus();
        // No focused view means no window token and nothing to hide.
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
