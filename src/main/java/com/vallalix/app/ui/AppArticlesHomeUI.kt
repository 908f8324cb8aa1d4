/*
 * A plain screen titled 资讯. Its starter puts the given index string into the intent under the key
 * "index".
 */
package com.vallalix.app.ui

import android.content.Context
import android.content.Intent

/**
 * 资讯
 */
class AppArticlesHomeUI : AppPlainUI() {
    override fun getScreenTitle() = "资讯"

    companion object {
        fun startUI(context: Context, index: String) {
            val intent = Intent(context, AppArticlesHomeUI::class.java)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }
}
