package com.baidu

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 地图导航: finds the installed map apps among Baidu, Gaode and Tencent, and starts navigation in one
 * of them. Points come as "lng,lat" in Baidu coordinates (bd09ll, as LocationManager asks for).
 */
object MapFactory {

    enum class MapApk(val title: String, val packageName: String) {
        BaiDu("百度地图", "com.baidu.BaiduMap"),
        GaoDe("高德地图", "com.autonavi.minimap"),
        Tencent("腾讯地图", "com.tencent.map")
    }

    /**
     * The titles of the installed map apps, in MapApk order.
     */
    fun getMapApks(context: Context): List<String> {
        val list = ArrayList<String>()
        for (apk in MapApk.values()) {
            try {
                context.packageManager.getPackageInfo(apk.packageName, 0)
                list.add(apk.title)
            } catch (e: PackageManager.NameNotFoundException) {
                // not installed
            }
        }
        return list
    }

    fun startBaiDuGps(context: Context, name: String?, lngLat: String) {
        val point = parse(lngLat) ?: return
        val uri = "baidumap://map/direction?destination=latlng:${point[1]},${point[0]}|name:${Uri.encode(name ?: "")}" +
                "&coord_type=bd09ll&mode=driving&src=andr.${context.packageName}"
        start(context, MapApk.BaiDu, uri)
    }

    fun startGaoDeGps(context: Context, name: String?, lngLat: String) {
        val point = parse(lngLat) ?: return
        val gcj = bd09ToGcj02(point[0], point[1])
        val uri = "amapuri://route/plan/?dlat=${gcj[1]}&dlon=${gcj[0]}&dname=${Uri.encode(name ?: "")}" +
                "&dev=0&t=0&sourceApplication=${context.packageName}"
        start(context, MapApk.GaoDe, uri)
    }

    fun startTencentGps(context: Context, name: String?, lngLat: String) {
        val point = parse(lngLat) ?: return
        val gcj = bd09ToGcj02(point[0], point[1])
        val uri = "qqmap://map/routeplan?type=drive&to=${Uri.encode(name ?: "")}&tocoord=${gcj[1]},${gcj[0]}" +
                "&referer=${context.packageName}"
        start(context, MapApk.Tencent, uri)
    }

    private fun start(context: Context, apk: MapApk, uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.setPackage(apk.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * "lng,lat" to [lng, lat]; null when either is not a number (details not loaded yet).
     */
    private fun parse(lngLat: String): DoubleArray? {
        val parts = lngLat.split(",")
        if (parts.size != 2) return null
        val lng = parts[0].trim().toDoubleOrNull() ?: return null
        val lat = parts[1].trim().toDoubleOrNull() ?: return null
        return doubleArrayOf(lng, lat)
    }

    /**
     * Baidu coordinates to the national ones (GCJ-02) that Gaode and Tencent take; returns [lng, lat].
     */
    private fun bd09ToGcj02(lng: Double, lat: Double): DoubleArray {
        val xPi = Math.PI * 3000.0 / 180.0
        val x = lng - 0.0065
        val y = lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * xPi)
        val theta = atan2(y, x) - 0.000003 * cos(x * xPi)
        return doubleArrayOf(z * cos(theta), z * sin(theta))
    }
}
