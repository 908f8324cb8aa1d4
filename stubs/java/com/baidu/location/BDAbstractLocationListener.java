// Stands in for com.baidu.location.BDAbstractLocationListener of the Baidu location SDK (not served by
// any reachable registry).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
