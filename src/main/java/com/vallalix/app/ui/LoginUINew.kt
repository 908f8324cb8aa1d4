package com.vallalix.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.vallalix.app.R

/**
 * 登录
 */
class LoginUINew : AppFullActionbarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "登录")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginUINew::class.java))
        }
    }
}
