/*
 * A placeholder tab using the shared tab layout; initViews only sets its title text.
 */
package com.vallalix.mall.fragment

import android.widget.TextView
import com.base.library.fragment.BaseFm
import com.vallalix.mall.R

/**
 * The mall's mine tab.
 */
class MallMineFm : BaseFm() {
    override fun getLayout(): Int = R.layout.mall_fm_tab

    override fun initViews() {
        getView<TextView>(R.id.tvTitle).text = "我的"
    }
}
