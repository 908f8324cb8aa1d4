package com.vallalix.estate.enum_

import java.io.Serializable

/**
 * The kind of house a screen or request is about. Screens pass it under the "Type" extra.
 */
enum class HouseType : Serializable {
    New,
    Second,
    Rental
}
