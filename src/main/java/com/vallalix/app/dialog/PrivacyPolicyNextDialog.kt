/*
 * A dialog that cannot be cancelled reuses the privacy layout. It hides the cancel button and
 * relabels confirm as a back action, which dismisses the dialog and runs onBack. The message is
 * set only when setTvMsg() is called, and that call returns the dialog for chaining.
 */
package com.vallalix.app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView

import com.vallalix.app.R

/**
 * Shown after a refusal: tells that the policy must be agreed to, and its button leads back.
 */
class PrivacyPolicyNextDialog(activity: Activity, private val onBack: () -> Unit) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_app_privacy_policy)
        // With cancel off, neither the back key nor an outside tap closes the dialog, so the one
        // remaining button is the only way out.
        setCancelable(false)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.app_privacy_title)
        findViewById<View>(R.id.btnCancel).visibility = View.GONE
        findViewById<TextView>(R.id.btnConfirm).setText(R.string.app_privacy_back)
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            onBack()
        }
    }

    fun setTvMsg(): PrivacyPolicyNextDialog {
        findViewById<TextView>(R.id.tvMsg).setText(R.string.app_privacy_next_msg)
        return this
    }
}
