/*
 * Holds one announcement's id, title, contents, url and creation date as nullable strings that
 * outside code cannot assign.
 */
package com.vallalix.app.bean

class Announcement {

    var id: String? = null
        private set
    var title: String? = null
        private set
    var contents: String? = null
        private set
    var url: String? = null
        private set
    var createDate: String? = null
        private set

}
