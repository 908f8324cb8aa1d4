package com.fensator.app.bean

import com.base.library.bean.BaseBean

/**
 * 城市列表; the raw answer is kept under "citiesJson" and the chosen City under AppConfig.city.
 */
class CityBean : BaseBean() {
    var data: List<City>? = null
        private set

    class City {
        var areaId: String? = null
        var areaName: String? = null
    }
}
