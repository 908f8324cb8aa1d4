package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent
import com.vallalix.estate.enum_.HouseType
import com.fensator.app.bean.ImHouseBean

/**
 * A house's advisers; the house type is under "Type", its id under "ID" and its chat card under
 * "HOUSE".
 */
class HouseAdviserListUI : EstatePlainUI() {
    override fun getScreenTitle() = "置业顾问"

    companion object {
        fun start(context: Context, houseType: HouseType, houseId: String?, house: ImHouseBean) {
            context.startActivity(Intent(context, HouseAdviserListUI::class.java).apply {
                putExtra("Type", houseType)
                putExtra("ID", houseId)
                putExtra("HOUSE", house)
            })
        }
    }
}
