/*
 * Wraps the addresses in one serializable object; the list starts empty rather than null.
 */
package com.galmenix.android.sdk.module.address.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class HAddressList implements Serializable {
    public List<HAddress> list = new ArrayList<>();
}
