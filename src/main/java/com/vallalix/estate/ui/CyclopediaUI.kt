/*
 * House encyclopedia screen on the EstatePlainUI base, titled through getScreenTitle and opened by
 * startUI without extras.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * The estate encyclopedia.
 */
class CyclopediaUI : EstatePlainUI() {
    override fun getScreenTitle() = "房产百科"

    companion object {
        fun startUI(context: Context) {
            context.startActivity(Intent(context, CyclopediaUI::class.java))
        }
    }
}
