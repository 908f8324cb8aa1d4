/*
 * Order-creation response; data carries only the new order's id, read-only outside the class.
 */
package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

class CreateOrderBean : BaseBean() {

    var data: CreateOrder? = null
        private set

    class CreateOrder {
        var orderId: String? = null
            private set
    }
}
