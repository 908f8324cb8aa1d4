/*
 * Models one gas station's detail as a tree: GasDetail carries station, location and price strings
 * plus oilPriceGroupList, each OilPriceGroup lists OilPrice entries, and each OilPrice lists its
 * GunNos. Only data has a private setter; every nested field is publicly mutable. Coordinates,
 * prices and distances are strings, so numeric use needs a conversion that copes with null or
 * malformed text.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class GasDetailBean : BaseBean() {

    var data: GasDetail? = null
        private set

    class GasDetail {

        var gasId: String? = null
        var gasName: String? = null
        var gasType: String? = null
        var provinceCode: String? = null
        var cityCode: String? = null
        var countyCode: String? = null
        var gasLogoSmall: String? = null
        var gasLogoBig: String? = null
        var gasAddress: String? = null
        var gasAddressLongitude: String? = null
        var gasAddressLatitude: String? = null
        var isInvoice: String? = null
        var labelMap: String? = null
        var oilNo: String? = null
        var oilName: String? = null
        var priceYfq: String? = null
        var priceGun: String? = null
        var priceOfficial: String? = null
        var oilType: String? = null
        var distance: String? = null
        var distanceStr: String? = null
        var discountStr: String? = null
        var route: String? = null

        /**
         * Null or empty when no groups were filled; the single oilNo and price fields above sit
         * beside it.
         */
        var oilPriceGroupList: List<OilPriceGroup>? = null

    }

    class OilPriceGroup {
        var code: String? = null
        var name: String? = null

        var oilPriceList: List<OilPrice>? = null

    }

    class OilPrice {
        var id: String? = null
        var gasId: String? = null
        var oilNo: String? = null
        var oilName: String? = null
        var priceYfq: String? = null
        var priceGun: String? = null
        var priceOfficial: String? = null
        var oilType: String? = null

        var gunNos: List<GunNos>? = null

    }

    /**
     * Each gun number gets its own object.
     */
    class GunNos {
        var gunNo: String? = null
    }
}
