// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.galmenix.server.AddressHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The place search. It answers from the places that the replacement server keeps
 * (AddressHandler), those of the option's city whose name or address holds the keyword, at most
 * mPageCapacity of them; the result reaches the listener on the main thread.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (AddressHandler.Place p : AddressHandler.matching(option.mKeyword, option.mCity)) {
            if (found.size() >= option.mPageCapacity) break;
            PoiInfo info = new PoiInfo();
            info.name = p.name;
            info.address = p.address;
            info.province = p.province;
            info.city = p.city;
            info.location = new LatLng(p.location.lat, p.location.lng);
            found.add(info);
        }
        PoiResult result = new PoiResult(found.isEmpty() ? null : found);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
