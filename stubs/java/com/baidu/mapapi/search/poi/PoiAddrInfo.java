// Stands in for com.baidu.mapapi.search.poi.PoiAddrInfo of the Baidu POI search SDK (not served by any
// reachable registry): an address-type result. The small replacement finds places only, so a
// PoiResult's allAddr is always null.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiAddrInfo {

    public String name;
    public String address;
    public LatLng location;
}
