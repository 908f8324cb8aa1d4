/*
 * Estate home on the EstatePlainUI base, opened by start, not startUI, with no extras.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * The estate home.
 */
class EstateHomeUI : EstatePlainUI() {
    override fun getScreenTitle() = "房产"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EstateHomeUI::class.java))
        }
    }
}
