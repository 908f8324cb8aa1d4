// Stands in for com.baidu.mapapi.search.core.PoiInfo of the Baidu POI search SDK (not served by any
// reachable registry): one place found.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public LatLng location;
}
