/*
 * Wraps a Page of Announcement entries as data, read-only from outside.
 */
package com.vallalix.app.bean

import com.base.library.bean.BaseBean

class AnnouncementListBean : BaseBean() {
    var data: Page<Announcement>? = null
        private set
}
