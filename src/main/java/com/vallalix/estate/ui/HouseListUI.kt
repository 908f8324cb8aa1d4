/*
 * Opens a house list whose title follows the house type it was given.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent
import com.vallalix.estate.enum_.HouseType

/**
 * The list of houses of the type under "Type".
 */
class HouseListUI : EstatePlainUI() {
    /**
     * Second and Rental get their own titles. Any other value, including a missing extra, gives
     * the new-house title 新房.
     */
    override fun getScreenTitle() = when (intent.getSerializableExtra("Type")) {
        HouseType.Second -> "二手房"
        HouseType.Rental -> "租房"
        else -> "新房"
    }

    companion object {
        fun start(context: Context, houseType: HouseType) {
            context.startActivity(Intent(context, HouseListUI::class.java).apply {
                putExtra("Type", houseType)
            })
        }
    }
}
