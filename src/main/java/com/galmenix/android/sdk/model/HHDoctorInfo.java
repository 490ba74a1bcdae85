package com.galmenix.android.sdk.model;

import android.text.TextUtils;

import com.galmenix.android.sdk.module.user.HHUser;

import java.io.Serializable;

/**
 * The doctor of a call as the server describes it; login.uuid is the doctor's call account.
 */
public class HHDoctorInfo implements Serializable {
    public HHUser login;
    public String name;
    public String title;
    public String department;
    public String photourl;
    public String license;
    /** "quanke" (general practice), "zhuanke" (specialist) or empty. */
    public String serviceTypeStatus;
    /** "mobile" for a doctor who answers from the phone app. */
    public String deviceType;

    public boolean isMobileDoctor() {
        return TextUtils.equals(deviceType, "mobile");
    }
}
