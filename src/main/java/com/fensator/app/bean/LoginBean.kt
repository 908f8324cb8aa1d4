package com.fensator.app.bean

import com.base.library.bean.BaseBean

/**
 * 登录结果; its data is the login state kept by VallaLixApplication under AppConfig.loginData.
 */
class LoginBean : BaseBean() {
    var data: LoginData? = null
        private set

    class LoginData {
        var token: String? = null
    }
}
