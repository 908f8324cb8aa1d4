/*
 * Opens the picture gallery titled 相册 and passes it the picture addresses as a string array list.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * A house's pictures; their addresses are under "PICTURES".
 */
class HouseGalleryUI : EstatePlainUI() {
    override fun getScreenTitle() = "相册"

    companion object {
        fun start(context: Context, pictures: List<String>?) {
            context.startActivity(Intent(context, HouseGalleryUI::class.java).apply {
                // A null list becomes an empty ArrayList, so the extra is always present.
                putStringArrayListExtra("PICTURES", ArrayList(pictures.orEmpty()))
            })
        }
    }
}
