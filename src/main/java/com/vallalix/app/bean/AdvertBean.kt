/*
 * Wraps a single AppBanner as data, readable but not assignable from outside.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean
import com.fensator.app.bean.AppBanner

class AdvertBean : BaseBean() {
    var data: AppBanner? = null
        private set
}
