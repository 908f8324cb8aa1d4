/*
 * Server model for one page of store search results. Each entry pairs a store's id, name, logo and
 * collection count with a list of that store's goods. None of the properties can be assigned from
 * outside the class.
 */
package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

/**
 * A page of searched stores, each with some of its goods.
 */
class StoreListBean : BaseBean() {

    var data: BaseBean.Page<SearchStore>? = null
        private set

    class SearchStore {
        /**
         * Despite its name, this holds a single Store.
         */
        var storeList: Store? = null
            private set
        var goodsList: List<Commodity>? = null
            private set
    }

    class Store {
        var storeId: String? = null
            private set
        var storeName: String? = null
            private set
        var logo: String? = null
            private set
        var collectionNum: Int? = null
            private set
    }
}
