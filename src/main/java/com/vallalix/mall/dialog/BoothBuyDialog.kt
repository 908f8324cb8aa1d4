package com.vallalix.mall.dialog

import android.content.Context
import android.support.v7.app.AppCompatDialog
import com.vallalix.mall.event.BoothSelectEvent

/**
 * The booth purchase dialog; it keeps the booths picked for it.
 */
class BoothBuyDialog(context: Context) : AppCompatDialog(context) {

    private var selectIds: List<String>? = null

    fun setSelectIds(event: BoothSelectEvent) {
        selectIds = event.ids
    }
}
