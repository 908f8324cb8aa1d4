package com.vallalix.car.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.vallalix.car.R
import com.vallalix.app.ui.AppFullActionbarUI

/**
 * 汽车
 */
class CarHomeUI : AppFullActionbarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "汽车")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CarHomeUI::class.java))
        }
    }
}
