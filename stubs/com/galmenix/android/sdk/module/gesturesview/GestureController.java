// Stand-in for the gesture image views (an outside library kept under the SDK's package), which no registry here serves.
package com.galmenix.android.sdk.module.gesturesview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns the view's touches into taps, double taps and long presses for the listener. Zooming and
 * panning are not done by the stand-in.
 */
public class GestureController {
    public interface OnGestureListener {
        void onDown(MotionEvent event);

        void onUpOrCancel(MotionEvent event);

        boolean onSingleTapUp(MotionEvent event);

        boolean onSingleTapConfirmed(MotionEvent event);

        void onLongPress(MotionEvent event);

        boolean onDoubleTap(MotionEvent event);
    }

    private final Settings settings = new Settings();
    private final GestureDetector detector;
    private OnGestureListener listener;
    private ViewPager pager;

    public GestureController(View view) {
        detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (listener != null) listener.onDown(e);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return listener != null && listener.onSingleTapUp(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleTapConfirmed(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) listener.onLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onDoubleTap(e);
            }
        });
    }

    public Settings getSettings() {
        return settings;
    }

    public void setOnGesturesListener(OnGestureListener listener) {
        this.listener = listener;
    }

    /**
     * The pager is only kept for getViewPager, while the library coordinates its own touch
     * handling with the pager's scrolling.
     */
    public void enableScrollInViewPager(ViewPager pager) {
        this.pager = pager;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public boolean onTouch(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (listener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            listener.onUpOrCancel(event);
        }
        return handled;
    }
}
