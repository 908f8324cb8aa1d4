/*
 * Holds a list of title and url pairs in data; outside code can read but not assign them.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class AboutUsAgreementBean : BaseBean() {

    var data: List<AboutUsAgreement>? = null
        private set

    class AboutUsAgreement {

        var url: String? = null
            private set
        var title: String? = null
            private set

    }
}
