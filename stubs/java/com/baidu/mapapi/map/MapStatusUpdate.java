// Stands in for com.baidu.mapapi.map.MapStatusUpdate of the Baidu map SDK (not served by any reachable
// registry): a change of the map's status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
