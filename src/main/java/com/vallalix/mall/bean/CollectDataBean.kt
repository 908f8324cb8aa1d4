package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

/**
 * A page of collected goods or collected stores; one row type serves both lists.
 */
class CollectDataBean : BaseBean() {

    /**
     * A val, so a caller may read it without `?.` once it has checked it against null.
     */
    val data: BaseBean.Page<CollectData>? = null

    class CollectData {
        // The collection record, sent back to delete it
        var id: String? = null
            private set
        // The collected goods or store
        var headerId: String? = null
            private set
        var name: String? = null
            private set
        var salesPrice: String? = null
            private set
        var picture: String? = null
            private set
        var logo: String? = null
            private set
        var storeName: String? = null
            private set
    }
}
