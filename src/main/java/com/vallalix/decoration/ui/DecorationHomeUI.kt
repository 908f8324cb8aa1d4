package com.vallalix.decoration.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.vallalix.app.R
import com.vallalix.app.ui.AppFullActionbarUI

/**
 * 装修
 */
class DecorationHomeUI : AppFullActionbarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "装修")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DecorationHomeUI::class.java))
        }
    }
}
