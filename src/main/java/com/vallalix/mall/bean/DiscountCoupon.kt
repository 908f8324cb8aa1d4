package com.vallalix.mall.bean

class DiscountCoupon {
    var couponId: String? = null
        private set
    // 满 fillAmount 减 reduceAmount
    var fillAmount: String? = null
        private set
    var reduceAmount: String? = null
        private set
    // "1" once the user has taken it
    var receive: String? = null
}
