package com.vallalix.estate.bean

import com.base.library.bean.BaseBean

/**
 * One page of users' evaluations of a house.
 */
class EvaluateBean : BaseBean() {
    val data: BaseBean.Page<Evaluate>? = null

    class Evaluate {
        var id: String? = null
        var nickName: String? = null
        var content: String? = null
        var createTime: String? = null
    }
}
