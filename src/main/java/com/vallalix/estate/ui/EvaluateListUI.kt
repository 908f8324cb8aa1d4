package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent
import com.vallalix.estate.enum_.HouseType

/**
 * A house's evaluations; the house type is under "Type" and its id under "ID".
 */
class EvaluateListUI : EstatePlainUI() {
    override fun getScreenTitle() = "用户评价"

    companion object {
        fun start(context: Context, houseType: HouseType, houseId: String?) {
            context.startActivity(Intent(context, EvaluateListUI::class.java).apply {
                putExtra("Type", houseType)
                putExtra("ID", houseId)
            })
        }
    }
}
