package com.vallalix.estate.bean

import com.base.library.bean.BaseBean

/**
 * One page of a new house's models (floor plans).
 */
class HouseModelBean : BaseBean() {
    val data: BaseBean.Page<HouseModel>? = null

    class HouseModel {
        var id: String? = null
        var name: String? = null
        var picture: String? = null
        var area: String? = null
        var price: String? = null
    }
}
