package com.base.library.ui

import android.os.Bundle

/**
 * A screen without title bar whose content reaches under a transparent status bar
 * (see initStatusBarHeight / initMarginStatusBarHeight).
 */
open class FullUI : BaseUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBar()
    }
}
