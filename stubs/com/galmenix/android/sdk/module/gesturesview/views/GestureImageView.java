// Stand-in for the gesture image views (an outside library kept under the SDK's package), which no registry here serves.
package com.galmenix.android.sdk.module.gesturesview.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.galmenix.android.sdk.module.gesturesview.GestureController;
import com.galmenix.android.sdk.module.gesturesview.animation.ViewPositionAnimator;

/**
 * Shows the image fitted in the view and passes its touches to the controller. Its position is 1
 * while it holds an image and 0 without one.
 */
public class GestureImageView extends AppCompatImageView {
    private final GestureController controller;
    private final ViewPositionAnimator positionAnimator = new ViewPositionAnimator();

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        controller = new GestureController(this);
    }

    public GestureController getController() {
        return controller;
    }

    public ViewPositionAnimator getPositionAnimator() {
        return positionAnimator;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (positionAnimator != null) positionAnimator.setPosition(drawable == null ? 0f : 1f, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return controller.onTouch(event) || super.onTouchEvent(event);
    }
}
