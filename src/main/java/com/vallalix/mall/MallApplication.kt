package com.vallalix.mall

/**
 * The mall's own login holder. Its storeId is the logged-in user's store, so a screen can tell the
 * user's own goods apart (the token lives in VallaLixApplication.loginData).
 */
object MallApplication {

    var loginData: LoginData? = null

    class LoginData {
        var storeId: String? = null
    }
}
