/*
 * Opens a screen titled 视频 on the shared plain layout, passing it the video address through the
 * intent.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * A house's video; its address is under "URL".
 */
class EstateVideoUi : EstatePlainUI() {
    /**
     * EstatePlainUI.onCreate reads this to fill the title bar.
     */
    override fun getScreenTitle() = "视频"

    companion object {
        fun startUI(context: Context, url: String) {
            context.startActivity(Intent(context, EstateVideoUi::class.java).apply {
                putExtra("URL", url)
            })
        }
    }
}
