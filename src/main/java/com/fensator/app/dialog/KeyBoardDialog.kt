/*
 * A keypad dialog pinned to the bottom of the screen collects a fixed-length entry. Every key in
 * the keyboard layout passes its label to onKey, which edits the buffer, redraws the dot row and,
 * once the buffer reaches PASSWORD_LENGTH, closes the dialog and reports the entry. show() empties
 * the buffer first, so each opening starts blank.
 */
package com.fensator.app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.vallalix.app.R

/**
 * 支付密码键盘: six digits typed on the keypad close the dialog and go to onInput.
 */
class KeyBoardDialog(context: Context, private val onInput: (String) -> Unit) : Dialog(context) {

    private val password = StringBuilder()
    private val tvPassword: TextView

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fensator_dialog_keyboard)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvPassword = findViewById(R.id.tvPassword)
        val keys = findViewById<LinearLayout>(R.id.keyboard)
        // Keys are found by walking two levels, rows then keys, so every child of keyboard must be
        // a LinearLayout and every row child a TextView, or the casts throw.
        for (i in 0 until keys.childCount) {
            val row = keys.getChildAt(i) as LinearLayout
            for (j in 0 until row.childCount) {
                val key = row.getChildAt(j) as TextView
                key.setOnClickListener { onKey(key.text.toString()) }
            }
        }
    }

    private fun onKey(key: String) {
        when (key) {
            "取消" -> dismiss()
            "删除" -> if (password.isNotEmpty()) password.deleteCharAt(password.length - 1)
            else -> password.append(key)
        }
        showPassword()
        // The entry is complete only when the length is exactly six, so the dialog closes after
        // the sixth key and the length never grows past that.
        if (password.length == PASSWORD_LENGTH) {
            // The string is taken before dismiss; the buffer stays filled until the next show()
            // clears it.
            val input = password.toString()
            dismiss()
            onInput.invoke(input)
        }
    }

    private fun showPassword() {
        // Example: with 2 digits typed this gives 2 filled dots and then 4 hollow ones, always 6
        // symbols in all.
        tvPassword.text = "●".repeat(password.length) + "○".repeat(PASSWORD_LENGTH - password.length)
    }

    override fun show() {
        // The buffer survives dismiss, so whatever an earlier opening left is cleared here.
        password.setLength(0)
        showPassword()
        super.show()
    }

    companion object {
        private const val PASSWORD_LENGTH = 6
    }
}
