package com.vallalix.estate.ui

import android.os.Bundle
import com.vallalix.estate.R

/**
 * The plain form of an estate screen: the title bar with its title and a back button, over an
 * empty page.
 */
abstract class EstatePlainUI : EstateFullActionBarOrangeUI() {

    abstract fun getScreenTitle(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, getScreenTitle())
    }
}
