/*
 * Wraps a list of Address entries as data, read-only from outside.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean
import com.fensator.app.bean.Address

class AddressListBean : BaseBean() {

    var data: List<Address>? = null
        private set
}
