/*
 * Holds a list of article categories, each a categoryId and name pair, that outside code can read
 * but not assign.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class ArticlesTabBean : BaseBean() {

    var data: List<ArticleCate>? = null
        private set

    class ArticleCate {

        var categoryId: String? = null
            private set
        var name: String? = null
            private set

    }
}
