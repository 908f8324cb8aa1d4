// Stands in for com.baidu.mapapi.map.MarkerOptions of the Baidu map SDK (not served by any reachable
// registry): a marker to put on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    public enum MarkerAnimateType { none, drop, grow, jump }

    private LatLng position;
    private BitmapDescriptor icon;
    /**
     * zIndex, anchor and animation type are only stored in this stub and nothing reads them, while
     * the Baidu SDK uses them to layer, place and animate the marker.
     */
    private int zIndex;
    private float anchorX = 0.5f;
    private float anchorY = 1f;
    private MarkerAnimateType animateType = MarkerAnimateType.none;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
