/*
 * Describes one banner entry through eight nullable strings, sortCode and levels included, that
 * outside code can read but not assign.
 */
package com.vallalix.app.bean

class ExpoBanner {

    var picture: String? = null
        private set
    var target: String? = null
        private set
    var cateId: String? = null
        private set
    var levels: String? = null
        private set
    var title: String? = null
        private set
    var url: String? = null
        private set
    var sortCode: String? = null
        private set
    var name: String? = null
        private set
}
