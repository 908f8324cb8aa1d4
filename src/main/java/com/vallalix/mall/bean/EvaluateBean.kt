/*
 * Holds a BaseBean.Page of Evaluate rows whose four texts are read-only outside the class;
 * CommodityEvaluateAdapter binds each row into a list item.
 */
package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

/**
 * A page of goods evaluations.
 */
class EvaluateBean : BaseBean() {

    var data: BaseBean.Page<Evaluate>? = null
        private set

    class Evaluate {
        var nickName: String? = null
            private set
        var headIcon: String? = null
            private set
        var content: String? = null
            private set
        var createDate: String? = null
            private set
    }
}
