package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent
import com.baidu.mapapi.model.LatLng

/**
 * What is around a house; its position is under "LATLNG".
 */
class EstateMapNearbyUI : EstatePlainUI() {
    override fun getScreenTitle() = "周边配套"

    companion object {
        fun start(context: Context, latLng: LatLng) {
            context.startActivity(Intent(context, EstateMapNearbyUI::class.java).apply {
                putExtra("LATLNG", latLng)
            })
        }
    }
}
