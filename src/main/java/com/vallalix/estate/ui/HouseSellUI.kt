/*
 * Opens the sell-my-house screen titled 我要卖房 on the shared plain layout; the launcher passes no
 * extras.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * The sell-my-house request.
 */
class HouseSellUI : EstatePlainUI() {
    override fun getScreenTitle() = "我要卖房"

    companion object {
        fun startUI(context: Context) {
            context.startActivity(Intent(context, HouseSellUI::class.java))
        }
    }
}
