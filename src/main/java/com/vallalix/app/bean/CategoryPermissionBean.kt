/*
 * Wraps one PermissionData holding eight category fields, from memberCar to memberTourism, as
 * nullable strings that outside code can read but not assign; nothing here parses them, so callers
 * compare the raw text.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class CategoryPermissionBean : BaseBean() {

    var data: PermissionData? = null
        private set

    class PermissionData {
        var memberCar: String? = null
            private set
        var memberCollege: String? = null
            private set
        var memberDecoration: String? = null
            private set
        var memberFinancial: String? = null
            private set
        var memberHouse: String? = null
            private set
        var memberInsurance: String? = null
            private set
        var memberShop: String? = null
            private set
        var memberTourism: String? = null
            private set

    }
}
