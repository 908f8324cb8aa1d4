// Stands in for com.baidu.mapapi.map.MapView of the Baidu map SDK (not served by any reachable
// registry). A plain view in place of the map renderer: it keeps the map's centre and overlays, draws
// a plain ground with a dot for each marker around the centre, and reports a tap as a click on the
// map's centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControls = true;
    private boolean scaleControl = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        markerPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.overlays.clear();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.click();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
        MapStatus status = map.getMapStatus();
        float density = getResources().getDisplayMetrics().density;
        // Zoom 18 shows about one metre per dp; each level less halves the scale.
        double pxPerMetre = Math.pow(2, status.zoom - 18) * density;
        double metresPerLng = 111320 * Math.cos(Math.toRadians(status.target.latitude));
        for (OverlayOptions overlay : map.overlays) {
            if (!(overlay instanceof MarkerOptions)) continue;
            LatLng point = ((MarkerOptions) overlay).getPosition();
            if (point == null) continue;
            float x = (float) (getWidth() / 2.0 + (point.longitude - status.target.longitude) * metresPerLng * pxPerMetre);
            float y = (float) (getHeight() / 2.0 - (point.latitude - status.target.latitude) * 110540 * pxPerMetre);
            canvas.drawCircle(x, y, 6 * density, markerPaint);
        }
    }
}
