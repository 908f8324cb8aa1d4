package com.vallalix.estate.bean

import com.base.library.bean.BaseBean

/**
 * The building plan of a new house: a picture of width by height pixels and its buildings.
 */
class LouDongInfoBean : BaseBean() {
    val data: LouDongInfo? = null

    class LouDongInfo {
        var width: Int = 0
        var height: Int = 0
        var picture: String? = null
        var rows: List<Any>? = null
    }
}
