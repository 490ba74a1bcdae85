/*
 * Callback that receives the Bitmap an image load produced.
 */
package com.galmenix.app.patient.uikit.notifation.interfaces;

import android.graphics.Bitmap;

public interface OnImageLoadingCompleted {
    void imageLoadingCompleted(Bitmap icon);
}
