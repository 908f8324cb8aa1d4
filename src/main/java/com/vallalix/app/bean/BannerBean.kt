/*
 * Wraps a list of AppBanner entries as data, read-only from outside.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean
import com.fensator.app.bean.AppBanner

class BannerBean : BaseBean() {
    var data: List<AppBanner>? = null
        private set
}
