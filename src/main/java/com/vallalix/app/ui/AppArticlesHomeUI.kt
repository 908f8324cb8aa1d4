package com.vallalix.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.vallalix.app.R

/**
 * 资讯
 */
class AppArticlesHomeUI : AppFullActionbarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "资讯")
    }

    companion object {
        fun startUI(context: Context, index: String) {
            val intent = Intent(context, AppArticlesHomeUI::class.java)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }
}
