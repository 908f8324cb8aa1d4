package com.vallalix.estate.bean

/**
 * A new house as listed on the app home.
 */
class HouseResidentNew {
    var houseId: String? = null
    var icon: String? = null
    var houseTitle: String? = null
    var houseAddress: String? = null
    var price: String? = null
    var tags: List<String>? = null
}
