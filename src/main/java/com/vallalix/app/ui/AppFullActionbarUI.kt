/*
 * A base screen that routes every setContentView through setDefaultFullBarBg with white, then
 * turns off the title helper's light mode.
 */
package com.vallalix.app.ui

import com.base.library.ui.FullActionBarUI

open class AppFullActionbarUI: FullActionBarUI() {
    override fun setContentView(layoutResID: Int) {
        setDefaultFullBarBg(android.R.color.white, layoutResID)
        titleHelper.setLightMode(false)
    }
}
