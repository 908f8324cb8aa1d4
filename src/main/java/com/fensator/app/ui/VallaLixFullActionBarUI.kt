package com.fensator.app.ui

import android.os.Bundle
import com.base.library.ui.FullActionBarUI
import com.fensator.app.config.PopMenuConfig
import com.fensator.app.dialog.PopMenu
import com.umeng.library.CopyShareDialog

/**
 * A title bar screen whose right image button, when shown, opens the "more" menu.
 */
open class VallaLixFullActionBarUI : FullActionBarUI(), PopMenuConfig {

    override var menuPop: PopMenu? = null

    override var popShareDialog: CopyShareDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPopButton(this, titleHelper.rightView)
    }

    override fun shareClick() {
    }
}
