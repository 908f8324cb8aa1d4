package com.fensator.app.bean

import java.io.Serializable

/**
 * 商品卡片, sent with the chat opened from the goods details
 */
class GoodsBean : Serializable {
    var id: String? = null
    var icon: String? = null
    var name: String? = null
    var price: String? = null
}
