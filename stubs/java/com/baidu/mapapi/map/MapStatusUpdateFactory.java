// Stands in for com.baidu.mapapi.map.MapStatusUpdateFactory of the Baidu map SDK (not served by any
// reachable registry).
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
