package com.fensator.app

import android.view.View

/**
 * Runs block on a click when a user is logged in; otherwise the click opens the login screen.
 */
fun View.checkLoginClick(block: () -> Unit) {
    setOnClickListener {
        if (VallaLixApplication.isLogin()) {
            block.invoke()
        } else {
            VallaLixApplication.getInstance().toLogin(null)
        }
    }
}
