package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

class StoreDetailsBean : BaseBean() {

    var data: StoreDetails? = null
        private set

    class StoreDetails {
        var storeId: String? = null
            private set
        var storeName: String? = null
            private set
        var logo: String? = null
            private set
        var province: String? = null
            private set
        var city: String? = null
            private set
        var introduction: String? = null
            private set
        // 店铺简介, shared as the link's description
        var information: String? = null
            private set
        var createDate: String? = null
            private set
        var shareUrl: String? = null
            private set
        // The store's IM account; null when it has none
        var imId: String? = null
            private set
        var goodsNum: String? = null
            private set
        var newGoodsNum: String? = null
            private set
        // 关注人数
        var collectionNum: Int? = null
        // "1" while the user follows the store
        var isCollection: String? = null
        /**
         * The same flag as isCollection, under the name the screens write it with.
         */
        var collection: String?
            @JvmName("getCollectionFlag") get() = isCollection
            @JvmName("setCollectionFlag") set(value) {
                isCollection = value
            }
        // 订阅人数
        var subscriptionNum: Int? = null
        // "1" while the user subscribes to the store
        var subscription: String? = null
    }
}
