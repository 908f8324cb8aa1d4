// Stands in for com.baidu.mapapi.search.poi.PoiResult of the Baidu POI search SDK (not served by any
// reachable registry): one page of a place search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {

    private final List<PoiInfo> allPoi;
    private final List<CityInfo> suggestCityList;

    PoiResult(List<PoiInfo> allPoi, List<CityInfo> suggestCityList) {
        this.allPoi = allPoi;
        this.suggestCityList = suggestCityList;
    }

    /** The places of the page, or null when the page has none. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public List<PoiAddrInfo> getAllAddr() {
        return null;
    }

    /** For a city search that found nothing in its city: the other cities that have matches, or null. */
    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }
}
