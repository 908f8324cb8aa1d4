/*
 * Free quote screen on the AppPlainUI layout. Its helper is named startUI rather than start and
 * passes no extras.
 */
package com.vallalix.decoration.ui

import android.content.Context
import android.content.Intent

import com.vallalix.app.ui.AppPlainUI

/**
 * 免费报价
 */
class FreeQuoteUI : AppPlainUI() {
    override fun getScreenTitle() = "免费报价"

    companion object {
        fun startUI(context: Context) {
            context.startActivity(Intent(context, FreeQuoteUI::class.java))
        }
    }
}
