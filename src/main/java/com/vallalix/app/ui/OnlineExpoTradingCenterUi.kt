package com.vallalix.app.ui

import android.os.Bundle

import com.vallalix.app.R

/**
 * 线上展会交易中心
 */
class OnlineExpoTradingCenterUi : AppFullActionbarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "线上展会交易中心")
    }
}
