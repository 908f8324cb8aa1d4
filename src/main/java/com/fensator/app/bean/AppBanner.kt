package com.fensator.app.bean

/**
 * A banner or menu entry of the home screens: where it leads (target, url, applicationId, code) and how
 * it shows (title, name, icon).
 */
class AppBanner {
    var target: String? = null
        private set
    var title: String? = null
        private set
    var url: String? = null
        private set
    var applicationId: String? = null
        private set
    var code: String? = null
        private set
    var name: String? = null
        private set
    var icon: String? = null
        private set
}
