package com.vallalix.mall.enum_

/**
 * The goods' sales model; type is the salesModel value the server sends.
 */
enum class CommodityType(val type: String) {
    // 批发
    Wholesale("1"),
    // 拼团
    Spell("2")
}
