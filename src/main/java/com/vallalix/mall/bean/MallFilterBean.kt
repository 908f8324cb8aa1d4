package com.vallalix.mall.bean

import com.base.library.bean.BaseBean

/**
 * The filter groups of a search.
 */
class MallFilterBean : BaseBean() {

    var data: List<Filter>? = null
        private set

    class Filter {
        // The search parameter this group sets, e.g. "CateId" or "BrandId"
        var value: String = ""
            private set
        var name: String? = null
            private set
        var list: List<FilterItem>? = null
            private set
    }

    class FilterItem {
        var id: String? = null
            private set
        var name: String? = null
            private set
    }
}
