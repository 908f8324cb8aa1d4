// Stands in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu map SDK (not served by any reachable
// registry): a marker image, kept as the resource or the view it was made from.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
