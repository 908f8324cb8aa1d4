/*
 * An AppPlainUI screen that adds nothing but its title string.
 */
package com.vallalix.app.ui

/**
 * 线上展会交易中心
 */
class OnlineExpoTradingCenterUi : AppPlainUI() {
    override fun getScreenTitle() = "线上展会交易中心"
}
