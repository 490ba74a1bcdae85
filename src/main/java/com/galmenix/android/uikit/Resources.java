/*
 * Gives the uikit's layout, view id, colour and drawable ids as named constants taken from the
 * app's R class and grouped by resource type, so uikit code reads them from here.
 */
package com.galmenix.android.uikit;

import com.galmenix.app.athena.R;

/**
 * The uikit's resource ids, handed on from R.
 */
public class Resources {
    public static class LayoutRes {
        public static final int hh_recycler_layout = R.layout.hh_recycler_layout;
    }

    public static class IdRes {
        public static final int toolbar = R.id.toolbar;
        public static final int status = R.id.status;
        public static final int swipeLayout = R.id.swipeLayout;
        public static final int recycler = R.id.recycler;
    }

    public static class ColorRes {
        public static final int hh_refresh_color = R.color.hh_refresh_color;
    }

    public static class ErrorRes {
        public static final int hh_loading_error = R.drawable.hh_loading_error;
    }
}
