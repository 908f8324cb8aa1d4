/*
 * Wraps one Page of GasList rows, a flatter form of GasDetailBean.GasDetail: the same station,
 * price and distance strings, but no coordinates, route or per-grade price groups. data cannot be
 * assigned from outside, while each row's fields are publicly mutable.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class GasListBean : BaseBean() {

    var data: Page<GasList>? = null
        private set

    class GasList {

        var gasId: String? = null
        var gasName: String? = null
        var gasType: String? = null
        var provinceCode: String? = null
        var cityCode: String? = null
        var countyCode: String? = null
        var gasLogoSmall: String? = null
        var gasLogoBig: String? = null
        var gasAddress: String? = null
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
    }
}
