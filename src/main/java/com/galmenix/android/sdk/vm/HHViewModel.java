/*
 * Base class that holds a Context and gives subclasses a loading dialog and centred short toasts.
 * Failures in these calls are logged, not thrown. showProgress builds the dialog on first use and
 * shows it if it is not already showing. dismissProgrss closes it and drops the reference, so the
 * next showProgress builds a fresh one. Both return at once when HHActivityCompat.isDead(mContext)
 * is true. The Parcelable methods write and read nothing, and the context, dialog and callback are
 * transient, so none of them survive a parcel or serialization round trip.
 */
package com.galmenix.android.sdk.vm;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class HHViewModel implements Parcelable, Serializable{

    public HHViewModel(Context context){
        mContext = context;
    }

    /**
     * Left null in any instance made by the Parcel constructor or by deserialization, so toasts
     * and the dialog need a new instance built with a context.
     */
    protected transient Context mContext;
    private transient HHTipDialog mHud;
    public transient OnNext mNext;

    protected void showProgress()
    {
        if(HHActivityCompat.isDead(mContext)){
            return;
        }

        try {
            // The dialog is null on the first call and again after each dismissProgrss.
            if (mHud == null) {
                createHud();
            }
            if(mHud.isShowing()){
                return ;
            }
            mHud.show();
        }catch (Exception e){
            Logger.e(e.toString(),new Object[0]);
        }
    }

    /**
     * The dialog is cancelable, so the user can close it with back; mHud then stays set, and the
     * next showProgress shows the same dialog again.
     */
    private void createHud() {
        mHud = new HHTipDialog.Builder(mContext).setIconType(1).create();
        mHud.setCancelable(true);
    }

    protected void dismissProgrss(){

        // With a dead context this returns without dismissing, and mHud is kept.
        if(HHActivityCompat.isDead(mContext)){
            return ;
        }

        try {
            if (mHud != null) {
                mHud.dismiss();
                // Clearing the field makes the next showProgress build a new dialog.
                mHud = null;
            }
        }catch (Exception e){
            Logger.e(e.toString(),new Object[0]);
        }

    }

    protected void errorTips(String msg){
        // A null or empty message shows nothing; the int and success variants have no such check.
        if (TextUtils.isEmpty(msg)) return;
        try {
            Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }catch (Exception e){
            Logger.e(e.getMessage(),new Object[0]);
        }
    }

    /**
     * Here msg is a string resource id passed to Toast.makeText.
     */
    protected void errorTips(int msg){
        try {
            Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }catch (Exception e){
            Logger.e(e.getMessage(),new Object[0]);
        }
    }

    protected void successTips(String msg){
        try {
            Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }catch (Exception e){
            Logger.e(e.getMessage(),new Object[0]);
        }
    }

    public interface OnNext{
        void next();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Reads nothing from the parcel, which leaves mContext and mHud null.
     */
    protected HHViewModel(Parcel in) {

    }

    public static final Creator<HHViewModel> CREATOR = new Creator<HHViewModel>() {
        @Override
        public HHViewModel createFromParcel(Parcel source) {
            return new HHViewModel(source);
        }

        @Override
        public HHViewModel[] newArray(int size) {
            return new HHViewModel[size];
        }
    };
}
