/*
 * Holds option lists: price, distance and sort entries as GasValue name-value pairs, gas types as
 * GasType, oil types as GasItem with a list of values, and messages as plain strings.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class GasParameterBean : BaseBean() {

    var data: GasParameter? = null

    class GasParameter {
        var messageList: List<String>? = null
        var priceList: List<GasValue>? = null
        var gasTypeList: List<GasType>? = null
        var oilTypeList: List<GasItem>? = null
        var distanceList: List<GasValue>? = null
        var sortTypeList: List<GasValue>? = null

    }

    class GasType {

        var type: String? = null
        var name: String? = null
        /**
         * Starts false and, unlike the strings, is never null.
         */
        var isSelect: Boolean = false

    }

    class GasValue {

        var value: String? = null
        var name: String? = null
        var isSelect: Boolean = false

    }

    class GasItem {

        var name: String? = null
        var value: List<String>? = null
    }
}
