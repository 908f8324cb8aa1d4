package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent
import com.vallalix.estate.enum_.HouseType

/**
 * A house's news; the house type is under "Type" and its id under "ID".
 */
class HouseArticleListUI : EstatePlainUI() {
    override fun getScreenTitle() = "最新动态"

    companion object {
        fun start(context: Context, houseType: HouseType, houseId: String?) {
            context.startActivity(Intent(context, HouseArticleListUI::class.java).apply {
                putExtra("Type", houseType)
                putExtra("ID", houseId)
            })
        }
    }
}
