package com.melvorio.fragment

import android.widget.TextView
import com.base.library.fragment.BaseFm
import com.vallalix.mall.R

/**
 * The mall's home tab; its title shows the top entry selected by name.
 */
class ZxhzHomeFm : BaseFm() {
    override fun getLayout(): Int = R.layout.mall_fm_tab

    private var topSelect = "首页"
    private var viewReady = false

    override fun initViews() {
        viewReady = true
        getView<TextView>(R.id.tvTitle).text = topSelect
    }

    fun setTopSelect(name: String) {
        topSelect = name
        // Before its view exists the name waits for initViews.
        if (viewReady) getView<TextView>(R.id.tvTitle).text = name
    }
}
