/*
 * Sends every layout through setDefaultFullBarBg on white, then turns title light mode off.
 */
package com.vallalix.mall.ui

import com.base.library.ui.FullActionBarUI

open class MallFullActionbarUI: FullActionBarUI() {
    override fun setContentView(layoutResID: Int) {
        setDefaultFullBarBg(android.R.color.white, layoutResID)
        titleHelper.setLightMode(false)
    }
}
