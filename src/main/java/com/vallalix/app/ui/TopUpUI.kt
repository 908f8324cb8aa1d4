package com.vallalix.app.ui

import android.os.Bundle

import com.vallalix.app.R

/**
 * 充值
 */
class TopUpUI : AppFullActionbarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "充值")
    }
}
