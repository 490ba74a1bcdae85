/*
 * Process-wide single instance that first writes a changed photo into UserCache and then tells at
 * most one listener about it.
 */
package com.galmenix.app.patient.module.user.helper;

import android.content.Context;

import com.galmenix.app.patient.module.user.data.UserCache;

/**
 * Saves an updated user photo and notifies the registered listener, if any.
 */
public class UserInfoObserver {
    private OnUserUpdate listener;
    private static UserInfoObserver instance;
    /**
     * Creates the instance lazily under the class lock, so concurrent first calls still share one
     * object.
     */
    public static UserInfoObserver getInstance(){
        synchronized (UserInfoObserver.class){
            if(null==instance)
                instance = new UserInfoObserver();
        }
        return instance;
    }
    private UserInfoObserver(){}

    public interface OnUserUpdate{
        void onUpdate(String photo, long uuid);
    }
    public void notifyUpdate(Context context, String photo, long uuid){
        // The cache is written before the callback, so a listener that reads UserCache already
        // sees the new photo.
        UserCache.updatePhotoUrl(context,photo,uuid);
        if(listener != null){
            listener.onUpdate(photo, uuid);
        }
    }

}
