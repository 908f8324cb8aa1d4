package com.vallalix.estate.bean

import com.base.library.bean.BaseBean

/**
 * One page of the questions asked about a house.
 */
class IssueListBean : BaseBean() {
    val data: BaseBean.Page<Issue>? = null

    class Issue {
        var id: String? = null
        var title: String? = null
        var answerCount: Int = 0
    }
}
