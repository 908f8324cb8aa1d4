package com.vallalix.estate.bean

/**
 * A rental house as listed on the app home.
 */
class HouseResidentRental {
    var houseId: String? = null
    var icon: String? = null
    var houseTitle: String? = null
    var houseAddress: String? = null
    var price: String? = null
}
