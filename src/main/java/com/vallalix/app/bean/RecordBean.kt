/*
 * Response wrapper for one page of transaction records. Amounts and dates are kept as unparsed
 * strings.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class RecordBean : BaseBean() {

    var data: BaseBean.Page<Record>? = null
        private set

    class Record {
        /**
         * 交易金额
         */
        var amount: String? = null
            private set
        /**
         * 创建日期
         */
        var createDate: String? = null
            private set
        var transactionId: String? = null
            private set
        var transactionTypeName: String? = null
            private set
    }
}
