/*
 * Response wrapper whose `data` carries one payment url, or null when none is present.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class PaymentUrlBean : BaseBean() {

    var data: PaymentUrl? = null
        private set

    class PaymentUrl {
        //充值url
        var paymentUrl: String? = null
    }
}
