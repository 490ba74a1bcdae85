package com.galmenix.android.sdk.module.rts.widget.action;

import android.view.View;

/**
 * A change the doctor makes to the shared image, applied to the view that holds it.
 */
public interface ImageAction {
    void apply(View image);
}
