/*
 * Holds one article as nullable strings that any code may read or change; even commentNum and
 * isAllowComment are strings.
 */
package com.vallalix.app.bean

class Article {

    var articleId: String? = null
    var articleType: String? = null
    var title: String? = null
    var indexPicture: String? = null
    var pictures: String? = null
    var video: String? = null
    var pv: String? = null
    var isAllowComment: String? = null
    var commentNum: String? = null
    var templateType: String? = null
    var createDate: String? = null
}
