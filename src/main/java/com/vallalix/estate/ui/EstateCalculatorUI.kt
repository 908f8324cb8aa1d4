/*
 * Mortgage calculator screen: an EstatePlainUI subclass titled through getScreenTitle and opened
 * by startUI with no extras.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * The mortgage calculator.
 */
class EstateCalculatorUI : EstatePlainUI() {
    override fun getScreenTitle() = "房贷计算器"

    companion object {
        fun startUI(context: Context) {
            context.startActivity(Intent(context, EstateCalculatorUI::class.java))
        }
    }
}
