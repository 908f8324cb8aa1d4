/*
 * Store details screen on the AppPlainUI layout, opened by start.
 */
package com.vallalix.app.ui

import android.content.Context
import android.content.Intent

/**
 * 店铺详情
 */
class StoreDetailsUI : AppPlainUI() {
    override fun getScreenTitle() = "店铺详情"

    companion object {
        fun start(context: Context, id: String?) {
            val intent = Intent(context, StoreDetailsUI::class.java)
            // The id, which may be null, goes under the "ID" extra.
            intent.putExtra("ID", id)
            context.startActivity(intent)
        }
    }
}
