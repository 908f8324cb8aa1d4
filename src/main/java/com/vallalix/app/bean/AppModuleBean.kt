/*
 * Wraps a list of AppModule entries as data, read-only from outside.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class AppModuleBean : BaseBean() {
    var data: List<AppModule>? = null
        private set
}
