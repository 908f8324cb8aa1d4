/*
 * Question-and-answer home for estate, an EstatePlainUI subclass opened by startUI with no extras.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent

/**
 * The estate questions home.
 */
class EstateIssueHomeUI : EstatePlainUI() {
    override fun getScreenTitle() = "问答"

    companion object {
        fun startUI(context: Context) {
            context.startActivity(Intent(context, EstateIssueHomeUI::class.java))
        }
    }
}
