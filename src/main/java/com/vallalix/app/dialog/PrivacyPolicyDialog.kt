package com.vallalix.app.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView

import com.vallalix.app.R

/**
 * Asks for consent to the privacy policy. It cannot be cancelled; a button closes it and reports
 * "1" (disagree) or "2" (agree).
 */
class PrivacyPolicyDialog(activity: Activity, private val onResult: (String) -> Unit) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_app_privacy_policy)
        setCancelable(false)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.app_privacy_title)
        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dismiss()
            onResult("1")
        }
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            onResult("2")
        }
    }

    fun setTvMsg(): PrivacyPolicyDialog {
        findViewById<TextView>(R.id.tvMsg).setText(R.string.app_privacy_msg)
        return this
    }
}
