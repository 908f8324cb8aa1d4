/*
 * Opens the find-a-house screen on the shared plain layout; it needs no extras, so the launcher
 * passes none.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * The find-me-a-house request.
 */
class HouseFindUI : EstatePlainUI() {
    override fun getScreenTitle() = "帮我找房"

    companion object {
        fun startUI(context: Context) {
            context.startActivity(Intent(context, HouseFindUI::class.java))
        }
    }
}
