package com.base.library.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.base.library.R

/**
 * A message with cancel and confirm buttons. Both buttons close the dialog, unless
 * setConfirmClick is told not to.
 */
class MessageDialog(context: Context) : Dialog(context, R.style.base_Dialog) {
    private val tvMessage: TextView
    private val btnCancel: TextView
    private val btnConfirm: TextView
    private var confirmClick: View.OnClickListener? = null
    private var cancelClick: View.OnClickListener? = null
    private var confirmDismiss = true

    init {
        setContentView(R.layout.base_dialog_message)
        tvMessage = findViewById(R.id.base_tvMessage)!!
        btnCancel = findViewById(R.id.base_btnCancel)!!
        btnConfirm = findViewById(R.id.base_btnConfirm)!!
        btnCancel.setOnClickListener {
            dismiss()
            cancelClick?.onClick(it)
        }
        btnConfirm.setOnClickListener {
            if (confirmDismiss) dismiss()
            confirmClick?.onClick(it)
        }
    }

    /** Only the confirm button, and the dialog can't be closed otherwise. */
    fun setNoCancelStyle(): MessageDialog {
        btnCancel.visibility = View.GONE
        setCancelable(false)
        return this
    }

    fun setMessage(message: String?): MessageDialog {
        tvMessage.text = message
        return this
    }

    fun setConfirmClick(click: View.OnClickListener): MessageDialog {
        confirmClick = click
        return this
    }

    /**
     * [text] is the confirm button's word; [dismiss] false keeps the dialog open after the click.
     */
    fun setConfirmClick(click: View.OnClickListener, text: String, dismiss: Boolean): MessageDialog {
        confirmClick = click
        btnConfirm.text = text
        confirmDismiss = dismiss
        return this
    }

    fun setCancelClick(click: View.OnClickListener): MessageDialog {
        cancelClick = click
        return this
    }
}
