/*
 * Case details screen on the AppPlainUI layout, opened by start.
 */
package com.vallalix.decoration.ui

import android.content.Context
import android.content.Intent

import com.vallalix.app.ui.AppPlainUI

/**
 * 案例详情
 */
class CaseDetailsUI : AppPlainUI() {
    override fun getScreenTitle() = "案例详情"

    companion object {
        fun start(context: Context, id: String?) {
            val intent = Intent(context, CaseDetailsUI::class.java)
            // The case id, null allowed, travels under the "ID" extra.
            intent.putExtra("ID", id)
            context.startActivity(intent)
        }
    }
}
