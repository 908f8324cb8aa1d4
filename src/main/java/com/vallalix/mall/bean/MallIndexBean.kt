package com.vallalix.mall.bean

import com.base.library.bean.BaseBean
import com.fensator.app.bean.ArticlesHomeBean

/**
 * The mall home's index; the home shares its shareInfo.
 */
class MallIndexBean : BaseBean() {

    var data: MallIndex? = null
        private set

    class MallIndex {
        var shareInfo: ArticlesHomeBean.ShareInfo? = null
            private set
    }
}
