package com.base.library.expansion

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.hideSoftInputFromWindow() {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(windowToken, 0)
}

/** True when the text is empty or blank. */
fun EditText.isEmpty(): Boolean = text.toString().trim().isEmpty()

/** Accepts only an amount: digits with at most one point and two decimals. */
fun EditText.moneyStyle() {
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        val result = dest.substring(0, dstart) + source.substring(start, end) + dest.substring(dend)
        if (Regex("\\d*(\\.\\d{0,2})?").matches(result)) null else ""
    })
}
