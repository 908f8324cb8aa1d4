/*
 * Gives mall screens a white default action bar background and turns the title helper's light mode
 * off.
 */
package com.vallalix.mall.ui

import android.os.Bundle

import com.base.library.ui.ActionBarUI

open class MallActionBarUI: ActionBarUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultActionBarBg(android.R.color.white)
        titleHelper.setLightMode(false)
    }
}
