package com.vallalix.estate.bean

import com.base.library.bean.BaseBean

/**
 * One page of a house's advisers. data is a val so that callers can read it after a null check.
 */
class AdviserBean : BaseBean() {
    val data: BaseBean.Page<Adviser>? = null

    class Adviser {
        var id: String? = null
        var name: String? = null
        var icon: String? = null
        var tel: String? = null
        /**
         * The adviser's IM account; empty when the adviser can't be chatted with.
         */
        var imId: String? = null
    }
}
