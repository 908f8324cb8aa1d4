/*
 * Response bean whose nested ShareInfo holds the link, title, icon and description used for
 * sharing.
 */
package com.fensator.app.bean

import com.base.library.bean.BaseBean

class ArticlesHomeBean : BaseBean() {

    /**
     * 分享信息, handed to PopMenuConfig.showShareDialog
     */
    class ShareInfo {
        var shareUrl: String? = null
        var shareTitle: String? = null
        var shareIcon: String? = null
        var shareDesc: String? = null
    }
}
