/*
 * Wraps a single Address as data; outside code can only read it.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean
import com.fensator.app.bean.Address

class AddressBean : BaseBean() {
    var data: Address? = null
        private set
}
