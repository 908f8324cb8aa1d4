/*
 * Login screen on the AppPlainUI layout, titled through getScreenTitle and opened by start with no
 * extras.
 */
package com.vallalix.app.ui

import android.content.Context
import android.content.Intent

/**
 * 登录
 */
class LoginUINew : AppPlainUI() {
    override fun getScreenTitle() = "登录"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginUINew::class.java))
        }
    }
}
