package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * A house's VR tour; the title is under "TITLE" and the tour's address under "URL".
 */
class WebVrUI : EstatePlainUI() {
    override fun getScreenTitle() = intent.getStringExtra("TITLE") ?: ""

    companion object {
        fun start(context: Context, title: String, url: String?) {
            context.startActivity(Intent(context, WebVrUI::class.java).apply {
                putExtra("TITLE", title)
                putExtra("URL", url)
            })
        }
    }
}
