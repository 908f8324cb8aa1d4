package com.vallalix.decoration.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.vallalix.app.R
import com.vallalix.app.ui.AppFullActionbarUI

/**
 * 案例详情
 */
class CaseDetailsUI : AppFullActionbarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "案例详情")
    }

    companion object {
        fun start(context: Context, id: String?) {
            val intent = Intent(context, CaseDetailsUI::class.java)
            intent.putExtra("ID", id)
            context.startActivity(intent)
        }
    }
}
