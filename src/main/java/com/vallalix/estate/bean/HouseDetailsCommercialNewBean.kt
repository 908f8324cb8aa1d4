/*
 * Holds the parsed detail reply of a new commercial house under data. Every detail is a nullable
 * String or list. Prices, areas, counts and rates therefore reach the screen as text with no
 * conversion.
 */
package com.vallalix.estate.bean

import com.base.library.bean.BaseBean

/**
 * The details of a new commercial house (shops and offices).
 */
class HouseDetailsCommercialNewBean : BaseBean() {
    /**
     * A val with a null default. Read it through a null check; after the check, Kotlin smart-casts
     * it.
     */
    val data: CommercialDetails? = null

    class CommercialDetails {
        var name: String? = null
        /**
         * A missing tag list stays null rather than empty.
         */
        var tagList: List<String>? = null
        var saleStatusText: String? = null
        var houseAffect: String? = null
        var returnHouseTime: String? = null
        var newOpenInfo: String? = null
        var roomArea: String? = null
        var address: String? = null
        var useTypeText: String? = null
        var unitPrice: String? = null
        var totalPriceRange: String? = null
        var discount: String? = null
        var officeArea: String? = null
        var nearByShop: String? = null
        var saleLicense: String? = null
        var buildingType: String? = null
        var baseDecorate: String? = null
        var developer: String? = null
        var investor: String? = null
        var deFangRate: String? = null
        var shopArea: String? = null
        var totalSute: String? = null
        var floorInfo: String? = null
        var coveredArea: String? = null
        var houseArea: String? = null
        var jobProgress: String? = null
        var propertyCost: String? = null
        var propertyName: String? = null
        var carNum: String? = null
        var parkingRate: String? = null
        var upGroundCarNum: String? = null
        var downGroundCarNum: String? = null
        var rentType: String? = null
        var rentPrice: String? = null
        /**
         * Typed as String, not Boolean, like every other detail here.
         */
        var isContainPropertyCost: String? = null
        var waitRentArea: String? = null
        var watiRentCount: String? = null
    }
}
