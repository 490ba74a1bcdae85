package com.galmenix.android.sdk.module.address.entity;

import java.io.Serializable;

/**
 * A delivery address of the user. An id of 0 means not saved yet; isDefault is 1 for the address
 * in use.
 */
public class HAddress implements Serializable {
    public long id;
    public String name;
    public String phoneNum;
    public String province;
    public String city;
    public String address;
    public String buildingName;
    public String houseNum;
    public String latitude;
    public String longitude;
    public int isDefault;
}
