package com.fensator.app.ui

import com.base.library.ui.FullUI
import com.fensator.app.config.PopMenuConfig
import com.fensator.app.dialog.PopMenu
import com.umeng.library.CopyShareDialog

/**
 * A screen without title bar that offers the "more" menu and its share dialog.
 */
open class VallaLixFullUI : FullUI(), PopMenuConfig {

    override var menuPop: PopMenu? = null

    override var popShareDialog: CopyShareDialog? = null

    /**
     * The "分享" menu entry; screens with something to share override it.
     */
    override fun shareClick() {
    }
}
