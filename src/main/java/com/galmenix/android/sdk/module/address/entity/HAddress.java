package com.galmenix.android.sdk.module.address.entity;

import java.io.Serializable;

/**
 * A delivery address.
 */
public class HAddress implements Serializable {
    public long id;
    public String name;
    public String phoneNum;
    public String address;
    public String buildingName;
    public String houseNum;
}
