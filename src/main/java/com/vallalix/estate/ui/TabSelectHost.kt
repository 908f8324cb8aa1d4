package com.vallalix.estate.ui

/**
 * What the tab runnables need: the details screen whose tabs and sections they work on.
 */
interface TabSelectHost {
    val houseDetails: HouseDetailsNewUI
}
