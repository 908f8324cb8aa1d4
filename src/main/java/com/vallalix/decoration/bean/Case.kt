package com.vallalix.decoration.bean

/**
 * A decoration case as the home screen lists it.
 */
class Case {
    var id: String? = null
        private set
    var title: String? = null
        private set
    var logo: String? = null
        private set
}
