/*
 * Decoration home: an AppPlainUI screen titled by getScreenTitle and opened by start with no
 * extras.
 */
package com.vallalix.decoration.ui

import android.content.Context
import android.content.Intent

import com.vallalix.app.ui.AppPlainUI

/**
 * 装修
 */
class DecorationHomeUI : AppPlainUI() {
    override fun getScreenTitle() = "装修"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DecorationHomeUI::class.java))
        }
    }
}
