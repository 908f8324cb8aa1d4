// Stands in for com.baidu.location.LocationClient of the Baidu location SDK (not served by any reachable
// registry). It plays the device's location service: the fix comes from this machine's setting
//   -Dvallalix.location=LAT,LNG,CITY   (for example 39.9151,116.4040,北京市)
// read again at every report. With no setting (or one that does not parse) every report has locType
// 62, "no fix", and no coordinates, as the device gives with the location service off; a fix is
// reported with locType 61 (GPS).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() reports a first result on the main thread, then one every scan span (when the span is
 * 1000 ms or more) until stop().
 */
public class LocationClient {

    public static final String LOCATION_PROPERTY = "vallalix.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = readFix();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null) return location;
        String[] parts = setting.split(",", 3);
        if (parts.length < 2) return location;
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return new BDLocation();
        }
        location.setLocType(BDLocation.TypeGpsLocation);
        if (option.isNeedAddress() && parts.length == 3) location.setCity(parts[2].trim());
        return location;
    }
}
