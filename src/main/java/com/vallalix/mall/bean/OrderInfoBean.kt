package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

/**
 * An order before it is confirmed: its goods and the amount to pay.
 */
class OrderInfoBean : BaseBean() {

    var data: OrderInfo? = null
        private set

    class OrderInfo {
        var goodsList: List<OrderGoods>? = null
            private set
        var totalAmount: String? = null
            private set
    }

    class OrderGoods {
        var name: String? = null
            private set
        // The SKU's attributes
        var itemsName: String? = null
            private set
        var salesPrice: String? = null
            private set
        var quantity: Int? = null
            private set
    }
}
