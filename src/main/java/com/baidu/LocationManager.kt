/*
 * Wraps a Baidu LocationClient that is configured for high accuracy, GPS, bd09ll coordinates,
 * address data and a scanSpan interval. Each location it receives is stored in
 * VallaLixApplication.latLng, saved to preferences under AppConfig.loaction, and then handed to
 * the callback. start asks the UI for fine-location permission and starts the client only once
 * permission is granted. stop stops the client.
 */
package com.baidu

import android.Manifest
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.base.library.config.AppConfig
import com.base.library.permission.PermissionHandler
import com.base.library.ui.BaseUI
import com.base.library.utils.PreferenceUtils
import com.fensator.app.VallaLixApplication

/**
 * scanSpan is the scan interval in milliseconds, passed straight to setScanSpan; the default is 3000
 * ms.
 */
class LocationManager(val ui : BaseUI, callback : (BDLocation) -> Unit, val scanSpan : Int = 3000) {

    /**
     * The client is built with the UI as its context, so it should not outlive that UI.
     */
    val client : LocationClient = LocationClient(ui)
    init {
        val option = LocationClientOption()
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)

        //设置使用gps
        option.setOpenGps(true)

        //设置返回经纬度坐标类型
        //bd09ll：百度经纬度坐标；
        option.setCoorType("bd09ll")

        //设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(scanSpan)

        //需要地址信息
        option.setIsNeedAddress(true)

        client.registerLocationListener(object : BDAbstractLocationListener(){
            override fun onReceiveLocation(bdLocation: BDLocation?) {
                // A null location is dropped, so the shared latLng, the saved value and the
                // callback all keep their previous state.
                if(bdLocation==null){
                    return
                }
                // The shared value is set before saving so that the preference always receives the
                // newest coordinates. The callback runs last.
                VallaLixApplication.latLng = LatLng(bdLocation.latitude,bdLocation.longitude)
                PreferenceUtils.saveParcelable(ui,AppConfig.loaction,VallaLixApplication.latLng)
                callback.invoke(bdLocation)
            }
        })
        client.setLocOption(option)
    }

    fun start(noPermission : () -> Unit = {}){
        // If the client is already running, start returns without asking for permission again.
        if(client.isStarted){
            return
        }
        ui.requestPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),object : PermissionHandler() {
            override fun onGranted() {
                client.start()
            }

            override fun onDenied() {
                noPermission.invoke()
            }

            // A permanently refused permission is reported through the same noPermission callback
            // as a plain denial.
            override fun onNeverAsk(): Boolean {
                noPermission.invoke()
                return true
            }
        })
    }

    fun stop(){
        client.stop()
    }
}
