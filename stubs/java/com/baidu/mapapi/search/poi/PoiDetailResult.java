// Stands in for com.baidu.mapapi.search.poi.PoiDetailResult of the Baidu POI search SDK (not served by
// any reachable registry). The small replacement has no detail search, so none is ever made.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
