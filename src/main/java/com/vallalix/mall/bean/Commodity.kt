package com.vallalix.mall.bean

/**
 * One goods entry of a list (search, store goods, home goods). Prices stay strings.
 */
class Commodity {
    var goodsId: String? = null
        private set
    var name: String? = null
        private set
    var picture: String? = null
        private set
    var salesPrice: String? = null
        private set
    var originalPrice: String? = null
        private set
}
