/*
 * A dialog with no title shows the message, or a fixed fallback text when msg is null or empty.
 * Its confirm button only dismisses it.
 */
package com.fensator.app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.vallalix.app.R

/**
 * 操作成功: shows msg (or "操作成功") until its button is tapped.
 */
class SuccessDialog(context: Context, msg: String?) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fensator_dialog_success)
        findViewById<TextView>(R.id.tvMessage).text = if (msg.isNullOrEmpty()) "操作成功" else msg
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener { dismiss() }
    }
}
