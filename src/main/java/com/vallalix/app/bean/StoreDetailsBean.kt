/*
 * Response wrapper carrying one Store, or null when absent.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class StoreDetailsBean : BaseBean() {

    var data: Store? = null
        private set
}
