package com.base.library.controller

import android.app.Dialog
import android.content.Context
import com.base.library.R

/**
 * The loading dialog shown while a request of BaseUI.dialogJsonHttp runs.
 */
class LoadingHelper(context: Context) {
    private val dialog = Dialog(context, R.style.base_LoadingDialog).apply {
        setContentView(R.layout.base_dialog_loading)
        setCancelable(false)
    }

    var isLoading = false

    /** Whether the last request shown with this dialog succeeded. */
    var isSuccess = false

    fun showLoadingView() {
        isLoading = true
        if (!dialog.isShowing) dialog.show()
    }

    fun closeLoadingView() {
        isLoading = false
        if (dialog.isShowing) dialog.dismiss()
    }
}
