package com.vallalix.estate.bean

import com.base.library.bean.BaseBean

/**
 * One page of a house's news articles.
 */
class ArticleBean : BaseBean() {
    val data: BaseBean.Page<Article>? = null

    class Article {
        var id: String? = null
        var title: String? = null
        var createTime: String? = null
    }
}
