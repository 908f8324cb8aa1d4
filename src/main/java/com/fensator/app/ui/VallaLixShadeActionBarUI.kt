package com.fensator.app.ui

import com.base.library.ui.FullUI
import com.fensator.app.config.PopMenuConfig
import com.fensator.app.dialog.PopMenu
import com.umeng.library.CopyShareDialog

/**
 * A screen whose own layout holds the title bar (drawn over the content and shaded in on scroll), with
 * the "more" menu and its share dialog.
 */
open class VallaLixShadeActionBarUI : FullUI(), PopMenuConfig {

    override var menuPop: PopMenu? = null

    override var popShareDialog: CopyShareDialog? = null

    override fun shareClick() {
    }
}
