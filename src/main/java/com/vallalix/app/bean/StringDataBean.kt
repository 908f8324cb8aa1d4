/*
 * Response wrapper whose whole payload is one nullable string.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class StringDataBean : BaseBean() {

    var data: String? = null
        private set
}
