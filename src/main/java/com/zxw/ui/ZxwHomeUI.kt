/*
 * A plain screen titled "ZXW"; the companion's start launches it with an explicit intent from the
 * caller's context.
 */
package com.zxw.ui

import android.content.Context
import android.content.Intent

import com.vallalix.app.ui.AppPlainUI

/**
 * ZXW
 */
class ZxwHomeUI : AppPlainUI() {
    override fun getScreenTitle() = "ZXW"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ZxwHomeUI::class.java))
        }
    }
}
