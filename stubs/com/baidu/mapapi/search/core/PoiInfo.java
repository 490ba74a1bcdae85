// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** One place of a search result. */
public class PoiInfo {
    public String name;
    public String address;
    public String province;
    public String city;
    public LatLng location;
}
