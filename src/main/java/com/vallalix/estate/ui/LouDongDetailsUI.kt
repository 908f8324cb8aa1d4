package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * The buildings of a new house; the house id is under "ID".
 */
class LouDongDetailsUI : EstatePlainUI() {
    override fun getScreenTitle() = "楼栋详情"

    companion object {
        fun start(context: Context, houseId: String?) {
            context.startActivity(Intent(context, LouDongDetailsUI::class.java).apply {
                putExtra("ID", houseId)
            })
        }
    }
}
