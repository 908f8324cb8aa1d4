/*
 * Response wrapping a list of DiscountCoupon entries; each property here has a private setter.
 */
package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

class DiscountCouponBean : BaseBean() {

    var data: Coupons? = null
        private set

    class Coupons {
        // The store's coupons
        var storeList: List<DiscountCoupon>? = null
            private set
    }
}
