// Stands in for com.baidu.mapapi.map.OverlayOptions of the Baidu map SDK (not served by any reachable
// registry): what can be put on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
