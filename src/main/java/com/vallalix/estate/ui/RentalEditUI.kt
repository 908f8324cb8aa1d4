/*
 * Opens the rent-out screen titled 我要出租 on the shared plain layout; the launcher passes no extras.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * The rent-out-my-house request.
 */
class RentalEditUI : EstatePlainUI() {
    override fun getScreenTitle() = "我要出租"

    companion object {
        fun startUI(context: Context) {
            context.startActivity(Intent(context, RentalEditUI::class.java))
        }
    }
}
