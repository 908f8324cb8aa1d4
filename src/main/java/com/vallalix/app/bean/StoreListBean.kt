/*
 * Response wrapper carrying one page of Store entries.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class StoreListBean : BaseBean() {
    var data: BaseBean.Page<Store>? = null
        private set
}
