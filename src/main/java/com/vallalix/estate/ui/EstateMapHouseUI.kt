package com.vallalix.estate.ui

import android.content.Intent
import com.base.library.ui.BaseUI
import com.vallalix.estate.enum_.HouseType

/**
 * Finding houses on the map; the house type is under "Type".
 */
class EstateMapHouseUI : EstatePlainUI() {
    override fun getScreenTitle() = "地图找房"

    companion object {
        fun start(ui: BaseUI, houseType: HouseType) {
            ui.startActivity(Intent(ui, EstateMapHouseUI::class.java).apply {
                putExtra("Type", houseType)
            })
        }
    }
}
