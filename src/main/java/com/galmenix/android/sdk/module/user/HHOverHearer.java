package com.galmenix.android.sdk.module.user;

import java.io.Serializable;

/**
 * A third person who joins the user's call with the doctor.
 */
public class HHOverHearer implements Serializable {
    public long uuid;
    public String name;
}
