package com.vallalix.estate.ui

import com.base.library.ui.FullActionBarUI
import com.vallalix.estate.R

/**
 * The estate screens' base: a full-width orange title bar with light title text.
 */
open class EstateFullActionBarOrangeUI : FullActionBarUI() {
    override fun setContentView(layoutResID: Int) {
        setDefaultFullBarBg(R.color.estate_orange, layoutResID)
        titleHelper.setLightMode(true)
    }
}
