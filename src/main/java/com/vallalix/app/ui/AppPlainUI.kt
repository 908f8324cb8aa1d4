package com.vallalix.app.ui

import android.os.Bundle
import com.vallalix.app.R

/**
 * The plain form of an app screen: the title bar with its title and a back button, over an empty
 * page.
 */
abstract class AppPlainUI : AppFullActionbarUI() {

    abstract fun getScreenTitle(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_plain)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, getScreenTitle())
    }
}
