package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

/**
 * The store that matches a search keyword; data is null when none does.
 */
class MatchingStoreBean : BaseBean() {

    var data: MatchingStore? = null
        private set

    class MatchingStore {
        var storeId: String? = null
            private set
        var storeName: String? = null
            private set
        var logo: String? = null
            private set
        var defaultPicture: String? = null
            private set
        var collectionNum: Int? = null
            private set
    }
}
