/*
 * Wraps a plain list of Article entries as data, read-only from outside.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class ArticleBanner : BaseBean() {
    var data: List<Article>? = null
        private set
}
