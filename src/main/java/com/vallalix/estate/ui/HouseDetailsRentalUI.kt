package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * A rental house's details; the house id is under "ID".
 */
class HouseDetailsRentalUI : EstatePlainUI() {
    override fun getScreenTitle() = "租房详情"

    companion object {
        fun start(context: Context, houseId: String?) {
            context.startActivity(Intent(context, HouseDetailsRentalUI::class.java).apply {
                putExtra("ID", houseId)
            })
        }
    }
}
