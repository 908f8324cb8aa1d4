/*
 * A tab fragment on the shared tab layout; its only setup writes the category label into its
 * title.
 */
package com.melvorio.fragment

import android.widget.TextView
import com.base.library.fragment.BaseFm
import com.vallalix.mall.R

/**
 * The mall's category tab.
 */
class ZxhzCategoryFm : BaseFm() {
    override fun getLayout(): Int = R.layout.mall_fm_tab

    override fun initViews() {
        getView<TextView>(R.id.tvTitle).text = "分类"
    }
}
