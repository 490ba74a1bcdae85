/*
 * Contract for loading an image from a URL or a resource id and returning it as a Bitmap through a
 * callback.
 */
package com.galmenix.app.patient.uikit.notifation.interfaces;

public interface ImageLoader {
    void load(String url, OnImageLoadingCompleted imageLoadingCompleted);
    void load(int resId, OnImageLoadingCompleted imageLoadingCompleted);
}
