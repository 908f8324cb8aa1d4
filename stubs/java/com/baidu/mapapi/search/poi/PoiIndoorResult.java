// Stands in for com.baidu.mapapi.search.poi.PoiIndoorResult of the Baidu POI search SDK (not served by
// any reachable registry). The small replacement has no indoor search, so none is ever made.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
