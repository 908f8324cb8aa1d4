/*
 * A response bean for the home recommendation call. Its data holds five separate lists: new,
 * second-hand and rental houses, goods and cases. Their setters are private, so screens can only
 * read them.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean
import com.vallalix.decoration.bean.Case
import com.vallalix.estate.bean.HouseResidentNew
import com.vallalix.estate.bean.HouseResidentRental
import com.vallalix.estate.bean.HouseResidentSecond
import com.vallalix.mall.bean.Commodity

/**
 * The recommended houses, goods and cases of the home screen; any list may be null.
 */
class AppHomeRecommendBean : BaseBean() {

    /**
     * This is null when the response carries no data; AppHomeUI checks it before reading the
     * lists.
     */
    var data: Recommend? = null
        private set

    class Recommend {
        var newHouseList: List<HouseResidentNew>? = null
            private set
        var saleHouseList: List<HouseResidentSecond>? = null
            private set
        var rentHouseList: List<HouseResidentRental>? = null
            private set
        var goodsList: List<Commodity>? = null
            private set
        var caseList: List<Case>? = null
            private set
    }
}
