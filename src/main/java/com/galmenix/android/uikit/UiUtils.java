/*
 * Static helpers for common UI chores: a double-click guard, a centred toast, WebView settings,
 * RecyclerView setup with a thin grey divider, and showing or hiding the soft keyboard.
 * setupRecyclerView builds on initRecyclerView and createDefaultHorizontalDivider, and every
 * keyboard method goes through inputMethodManager. The only shared state is the last click time,
 * guarded by the class lock.
 */
package com.galmenix.android.uikit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UiUtils {
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    /**
     * Starts at 0, so the first call compares against the epoch and returns false.
     */
    private static long lastClickTime;

    /**
     * True when called again within the interval of the previous call.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        // Updated on every call, not only on accepted ones, so taps 300 ms apart keep returning
        // true after the first.
        lastClickTime = now;
        return fast;
    }

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Centred on screen rather than at the toast's default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void configureWebView(WebView webView) {
        if (webView == null) return;
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on; the wide viewport with overview mode scales
        // the page to fit the view's width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public static RecyclerView.ItemDecoration createDefaultHorizontalDivider(Context context) {
        return createHorizontalDivider(context, 0, 1);
    }

    /**
     * A horizontal line under each item, of the given height in dp, inset by the given margin in dp.
     */
    public static RecyclerView.ItemDecoration createHorizontalDivider(Context context, int marginDp, int heightDp) {
        // Converts dp to px: at density 3, a 1 dp line is 3 px high and a 16 dp margin is 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable line = new GradientDrawable();
        line.setColor(Color.parseColor("#EEEEEE"));
        // Width 0 lets the decoration stretch the line across the list. The height is at least 1
        // px, so a small dp height never rounds to an invisible 0: 0.3 dp at density 2 gives 0,
        // which becomes 1.
        line.setSize(0, Math.max(1, (int) (heightDp * density)));
        // VERTICAL suits a vertical list, whose dividers are horizontal lines between rows.
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        int inset = (int) (marginDp * density);
        // Insets the line by the margin on the left and right only; the top and bottom are
        // untouched.
        divider.setDrawable(new android.graphics.drawable.InsetDrawable(line, inset, 0, inset, 0));
        return divider;
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView) {
        if (recyclerView == null) return;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Turns off the overscroll glow at the list's ends.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void setupRecyclerView(Context context, RecyclerView recyclerView) {
        initRecyclerView(context, recyclerView);
        // Each call adds one more decoration, so calling it twice on the same list draws two
        // dividers per row.
        if (recyclerView != null) recyclerView.addItemDecoration(createDefaultHorizontalDivider(context));
    }

    public static void showKeyboard(View view) {
        // Takes focus first, since showSoftInput acts on the focused view.
        view.requestFocus();
        inputMethodManager(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        inputMethodManager(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Context context) {
        // Only an Activity has a current focus to hide the keyboard from; other contexts do
        // nothing.
        if (!(context instanceof Activity)) return;
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) hideKeyboard(focus);
    }

    public static void toggleKeyboard(Context context) {
        inputMethodManager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
