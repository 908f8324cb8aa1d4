package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * All models of a new house; the house id is under "ID".
 */
class HouseModelListAllUI : EstatePlainUI() {
    override fun getScreenTitle() = "全部户型"

    companion object {
        fun start(context: Context, houseId: String?) {
            context.startActivity(Intent(context, HouseModelListAllUI::class.java).apply {
                putExtra("ID", houseId)
            })
        }
    }
}
