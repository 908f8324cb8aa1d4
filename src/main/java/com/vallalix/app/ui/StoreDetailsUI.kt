package com.vallalix.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.vallalix.app.R

/**
 * 店铺详情
 */
class StoreDetailsUI : AppFullActionbarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "店铺详情")
    }

    companion object {
        fun start(context: Context, id: String?) {
            val intent = Intent(context, StoreDetailsUI::class.java)
            intent.putExtra("ID", id)
            context.startActivity(intent)
        }
    }
}
