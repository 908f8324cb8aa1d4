package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent
import com.vallalix.estate.enum_.HouseType

/**
 * The questions asked about a house; the house type is under "Type", its name under "NAME" and its
 * id under "ID".
 */
class IssueHouseListUI : EstatePlainUI() {
    override fun getScreenTitle() = "大家都在问"

    companion object {
        fun start(context: Context, houseType: HouseType, houseName: String?, houseId: String?) {
            context.startActivity(Intent(context, IssueHouseListUI::class.java).apply {
                putExtra("Type", houseType)
                putExtra("NAME", houseName)
                putExtra("ID", houseId)
            })
        }
    }
}
