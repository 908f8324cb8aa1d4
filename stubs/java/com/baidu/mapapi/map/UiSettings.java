// Stands in for com.baidu.mapapi.map.UiSettings of the Baidu map SDK (not served by any reachable
// registry): which gestures move the map.
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
