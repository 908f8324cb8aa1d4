package com.vallalix.college.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.vallalix.college.R
import com.vallalix.app.ui.AppFullActionbarUI

/**
 * 商学院
 */
class CollegeHomeUi : AppFullActionbarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "商学院")
    }

    companion object {
        fun start(context: Context, index: Int = 0) {
            val intent = Intent(context, CollegeHomeUi::class.java)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }
}
