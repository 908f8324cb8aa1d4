package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent
import com.vallalix.estate.enum_.HouseType

/**
 * Asking a question about a house; the house type is under "Type", its name under "NAME" and its id
 * under "ID".
 */
class IssueHousePost : EstatePlainUI() {
    override fun getScreenTitle() = "我要提问"

    companion object {
        fun start(context: Context, houseType: HouseType, houseName: String?, houseId: String?) {
            context.startActivity(Intent(context, IssueHousePost::class.java).apply {
                putExtra("Type", houseType)
                putExtra("NAME", houseName)
                putExtra("ID", houseId)
            })
        }
    }
}
