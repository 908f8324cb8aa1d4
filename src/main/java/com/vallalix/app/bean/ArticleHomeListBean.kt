/*
 * Wraps a Page of Article entries as data, read-only from outside.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class ArticleHomeListBean : BaseBean() {
    var data: Page<Article>? = null
        private set
}
