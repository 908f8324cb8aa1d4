/*
 * Car home screen: an AppPlainUI titled by getScreenTitle and opened by start with no extras.
 */
package com.vallalix.car.ui

import android.content.Context
import android.content.Intent

import com.vallalix.app.ui.AppPlainUI

/**
 * 汽车
 */
class CarHomeUI : AppPlainUI() {
    override fun getScreenTitle() = "汽车"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CarHomeUI::class.java))
        }
    }
}
