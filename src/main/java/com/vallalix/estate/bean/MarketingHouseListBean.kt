/*
 * Wraps a page of agent store entries. Each entry carries an id plus a nested house object whose
 * shape depends on the kind.
 */
package com.vallalix.estate.bean

import com.base.library.bean.BaseBean

/**
 * One page of an agent's store houses. type tells which of newHouse, saleHouse and rentHouse is
 * filled: "NewHouse", "OldHouse" or "RentHouse".
 */
class MarketingHouseListBean : BaseBean() {
    val data: BaseBean.Page<MarketingHouseList>? = null

    class MarketingHouseList {
        var id: String? = null
        var type: String? = null
        var newHouse: NewHouse? = null
        var saleHouse: SaleHouse? = null
        var rentHouse: RentHouse? = null
    }

    /**
     * Priced by unitPrice with an area range from minArea to maxArea. SaleHouse and RentHouse
     * instead give one houseArea with room and hall counts.
     */
    class NewHouse {
        var name: String? = null
        var address: String? = null
        var unitPrice: String? = null
        var minArea: String? = null
        var maxArea: String? = null
        /**
         * All three shapes name their tag list tagsList.
         */
        var tagsList: List<String>? = null
        var logo: String? = null
    }

    class SaleHouse {
        var title: String? = null
        var areaName: String? = null
        var centerAreaName: String? = null
        var roomCount: String? = null
        var hallCount: String? = null
        var houseArea: String? = null
        /**
         * Sale entries carry totalPrice; rent entries carry rentPrice instead.
         */
        var totalPrice: String? = null
        var tagsList: List<String>? = null
        var logo: String? = null
    }

    class RentHouse {
        var title: String? = null
        var areaName: String? = null
        var centerAreaName: String? = null
        var roomCount: String? = null
        var hallCount: String? = null
        var houseArea: String? = null
        var rentPrice: String? = null
        var tagsList: List<String>? = null
        var logo: String? = null
    }
}
