package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

class CommodityDetailsBean : BaseBean() {

    var data: Data? = null
        private set

    class Data {
        var goodsModel: Details? = null
            private set
        // The SKUs; a goods with one entry is bought without the SKU dialog
        var itemsList: List<Item?>? = null
            private set
        var pictureList: List<Picture>? = null
            private set
        // The latest evaluation, null when there is none
        var goodsComment: EvaluateBean.Evaluate? = null
            private set
        // 商品参数
        var propertyList: List<Property>? = null
            private set
    }

    class Details {
        var goodsId: String? = null
            private set
        var storeId: String? = null
            private set
        var name: String? = null
            private set
        var introduce: String? = null
            private set
        var picture: String? = null
            private set
        // Compared with CommodityType.type
        var salesModel: String? = null
            private set
        var salesPrice: String? = null
            private set
        var originalPrice: String? = null
            private set
        // 批发价 (wholesale goods quote this one)
        var minPrice: String? = null
            private set
        // Milliseconds left of the group buy
        var currentTime: Long? = null
            private set
        // 成团人数
        var number: String? = null
            private set
        // 起购数量
        var minQuantity: Int = 1
            private set
        var freightAmount: String? = null
            private set
        // "1": 包邮
        var freightType: String? = null
            private set
        // "1": 7天无理由退货
        var isNoReason: String? = null
            private set
        // "1": 现货
        var whetherStock: String? = null
            private set
        var salesQuantity: String? = null
            private set
        var commentNum: String? = null
            private set
        var commentRate: String? = null
            private set
        // The web details page
        var url: String? = null
            private set
        var shareUrl: String? = null
            private set
        // The mini program path
        var shareUrl2: String? = null
            private set
        // "1" while the user has collected the goods
        var isCollection: String? = null
        /**
         * The same flag as isCollection, under the name the screens write it with.
         */
        var collection: String?
            @JvmName("getCollectionFlag") get() = isCollection
            @JvmName("setCollectionFlag") set(value) {
                isCollection = value
            }
    }

    class Item {
        var itemsId: String? = null
            private set
        // The SKU's attributes as one text, e.g. "红色 XL"
        var itemsName: String? = null
            private set
    }

    class Picture {
        var picture: String? = null
            private set
    }

    class Property {
        var name: String? = null
            private set
        var value: String? = null
            private set
    }
}
