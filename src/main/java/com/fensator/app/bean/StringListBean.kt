/*
 * Response bean whose data is a nullable list of strings, read-only outside.
 */
package com.fensator.app.bean

import com.base.library.bean.BaseBean

class StringListBean : BaseBean() {
    var data: List<String>? = null
        private set
}
