package com.fensator.app.bean

import java.io.Serializable

/**
 * 房源卡片, sent with the chat opened from the house details
 */
class ImHouseBean : Serializable {
    var houseId: String? = null
    var cover: String? = null
    var title: String? = null
    var address: String? = null
    var price: String? = null
    var houseType: String? = null
}
