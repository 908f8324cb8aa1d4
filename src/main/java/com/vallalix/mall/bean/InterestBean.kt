package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

/**
 * The interests (main industries) a user can pick from.
 */
class InterestBean : BaseBean() {

    var data: List<Interest>? = null
        private set

    class Interest {
        var id: String? = null
            private set
        var name: String? = null
            private set
    }
}
