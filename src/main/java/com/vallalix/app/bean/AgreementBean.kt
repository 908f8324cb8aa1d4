/*
 * Holds one string in a private data field, exposed only through getData.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class AgreementBean : BaseBean() {
    private var data: String? = null

    fun getData(): String? {
        return data
    }
}
