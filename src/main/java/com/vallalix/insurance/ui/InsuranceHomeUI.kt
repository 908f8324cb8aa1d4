/*
 * Opens the insurance home, an AppPlainUI screen that supplies only its title; start launches it
 * with an intent carrying no extras.
 */
package com.vallalix.insurance.ui

import android.content.Context
import android.content.Intent

import com.vallalix.app.ui.AppPlainUI

/**
 * 保险
 */
class InsuranceHomeUI : AppPlainUI() {
    override fun getScreenTitle() = "保险"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InsuranceHomeUI::class.java))
        }
    }
}
