/*
 * Free design screen on the AppPlainUI layout. Its helper is named startUI rather than start and
 * passes no extras.
 */
package com.vallalix.decoration.ui

import android.content.Context
import android.content.Intent

import com.vallalix.app.ui.AppPlainUI

/**
 * 免费设计
 */
class FreeDesignUI : AppPlainUI() {
    override fun getScreenTitle() = "免费设计"

    companion object {
        fun startUI(context: Context) {
            context.startActivity(Intent(context, FreeDesignUI::class.java))
        }
    }
}
