/*
 * An AppPlainUI screen with its own title, opened by startUI with an intent that carries no
 * extras.
 */
package com.vallalix.decoration.ui

import android.content.Context
import android.content.Intent

import com.vallalix.app.ui.AppPlainUI

/**
 * 全屋
 */
class QuanWuUI : AppPlainUI() {
    override fun getScreenTitle() = "全屋"

    companion object {
        fun startUI(context: Context) {
            context.startActivity(Intent(context, QuanWuUI::class.java))
        }
    }
}
