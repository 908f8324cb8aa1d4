package com.vallalix.financial.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.vallalix.app.R
import com.vallalix.app.ui.AppFullActionbarUI

/**
 * 财富中心
 */
class FinancialHomeUI : AppFullActionbarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "财富中心")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FinancialHomeUI::class.java))
        }
    }
}
