package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * A second-hand house's details; the house id is under "ID".
 */
class HouseDetailsSecondUI : EstatePlainUI() {
    override fun getScreenTitle() = "二手房详情"

    companion object {
        fun start(context: Context, houseId: String?) {
            context.startActivity(Intent(context, HouseDetailsSecondUI::class.java).apply {
                putExtra("ID", houseId)
            })
        }
    }
}
