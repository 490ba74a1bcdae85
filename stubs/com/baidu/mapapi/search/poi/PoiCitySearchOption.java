// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi.search.poi;

/** A search for a keyword within one city. */
public class PoiCitySearchOption {
    public String mCity;
    public String mKeyword;
    public int mPageCapacity = 10;
}
