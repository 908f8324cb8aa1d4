package com.vallalix.estate.bean

/**
 * A second-hand house as listed on the app home; desc is its area.
 */
class HouseResidentSecond {
    var houseId: String? = null
    var icon: String? = null
    var houseTitle: String? = null
    var houseAddress: String? = null
    var desc: String? = null
    var price: String? = null
}
