/*
 * Wraps one page of Commodity entries as a response's data, read-only outside the class.
 */
package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

class CommodityBean : BaseBean() {

    var data: BaseBean.Page<Commodity>? = null
        private set
}
