/*
 * An AppPlainUI screen that only supplies its title and has no start helper.
 */
package com.vallalix.app.ui

/**
 * 充值
 */
class TopUpUI : AppPlainUI() {
    override fun getScreenTitle() = "充值"
}
