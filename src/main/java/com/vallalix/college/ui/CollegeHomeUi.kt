/*
 * Business college home on the AppPlainUI layout, opened by start.
 */
package com.vallalix.college.ui

import android.content.Context
import android.content.Intent

import com.vallalix.app.ui.AppPlainUI

/**
 * 商学院
 */
class CollegeHomeUi : AppPlainUI() {
    override fun getScreenTitle() = "商学院"

    companion object {
        fun start(context: Context, index: Int = 0) {
            val intent = Intent(context, CollegeHomeUi::class.java)
            // index defaults to 0 and is always sent under the "index" extra.
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }
}
