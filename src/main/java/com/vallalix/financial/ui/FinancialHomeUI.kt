/*
 * Opens a plain app screen that supplies only its title through getScreenTitle; start launches it
 * with no extras.
 */
package com.vallalix.financial.ui

import android.content.Context
import android.content.Intent

import com.vallalix.app.ui.AppPlainUI

/**
 * 财富中心
 */
class FinancialHomeUI : AppPlainUI() {
    override fun getScreenTitle() = "财富中心"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FinancialHomeUI::class.java))
        }
    }
}
