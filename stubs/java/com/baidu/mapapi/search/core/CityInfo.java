// Stands in for com.baidu.mapapi.search.core.CityInfo of the Baidu POI search SDK (not served by any
// reachable registry): a city where a city search would find places, and how many.
package com.baidu.mapapi.search.core;

public class CityInfo {

    public String city;
    public int num;
}
