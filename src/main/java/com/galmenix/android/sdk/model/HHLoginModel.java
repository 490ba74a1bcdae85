package com.galmenix.android.sdk.model;

import java.io.Serializable;

/**
 * Account returned by the code check and register calls. A positive uuid marks an existing
 * account.
 */
public class HHLoginModel implements Serializable {
    public long uuid;
    public String userToken;
    public String mail;
}
