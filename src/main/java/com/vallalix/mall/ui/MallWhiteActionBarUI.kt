/*
 * Puts each layout on a white full bar, then applies night status, shows title_vallalix_more as
 * the right image, draws the bar line and turns light mode off.
 */
package com.vallalix.mall.ui

import com.vallalix.mall.R
import com.fensator.app.ui.VallaLixFullActionBarUI

/**
 * 加加乐商城 有右按钮
 */
open class MallWhiteActionBarUI : VallaLixFullActionBarUI() {

    override fun setContentView(layout: Int) {
        setDefaultFullBarBg(android.R.color.white, layout)
        setNightStatus()
        titleHelper.showRightImage(true, R.drawable.title_vallalix_more)
        titleHelper.setActionBarLine(true)
        titleHelper.setLightMode(false)
    }
}
