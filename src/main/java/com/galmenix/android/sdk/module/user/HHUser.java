package com.galmenix.android.sdk.module.user;

import java.io.Serializable;

/**
 * The account as the SDK knows it.
 */
public class HHUser implements Serializable {
    public long uuid;
    public String loginname;
}
