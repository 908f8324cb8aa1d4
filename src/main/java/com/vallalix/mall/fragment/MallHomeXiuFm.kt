package com.vallalix.mall.fragment

import android.widget.TextView
import com.base.library.fragment.BaseFm
import com.base.library.showError
import com.base.library.showToast
import com.base.library.utils.JsonUtil
import com.vallalix.mall.R
import com.vallalix.mall.bean.MallIndexBean
import com.vallalix.mall.http.HttpConfig
import com.fensator.app.config.PopMenuConfig

/**
 * The mall's home tab. Its "more" menu offers the share, which the host hands back to showShare.
 */
class MallHomeXiuFm : BaseFm() {
    override fun getLayout(): Int = R.layout.mall_fm_home_xiu

    override fun initViews() {
        // The host's "more" menu, with its "分享" entry.
        (context as PopMenuConfig).initPopButton(context, getView<TextView>(R.id.btnMore), true, true)
    }

    /**
     * Loads the home's share link and shows the host's share sheet for it.
     */
    fun showShare() {
        val params = HttpConfig.createJsonParams()
        context.dialogJsonHttp(true, HttpConfig.sign(HttpConfig.GetIndex, params), params) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, MallIndexBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                val shareInfo = bean.data?.shareInfo
                if (shareInfo == null) {
                    context.showToast("暂无可分享的内容")
                } else {
                    (context as PopMenuConfig).showShareDialog(context, shareInfo)
                }
            } else {
                context.showError(result, bean)
            }
        }
    }
}
