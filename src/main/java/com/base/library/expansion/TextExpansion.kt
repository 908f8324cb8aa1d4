package com.base.library.expansion

import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** Appends [text] at the size of [dimenRes]. */
fun TextView.appendSizeText(text: String, dimenRes: Int) {
    val span = SpannableString(text)
    span.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(dimenRes)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    append(span)
}

/** Shows [text] with the first [part] in it at [sizePx]. */
fun TextView.setSizeText(text: String, part: String, sizePx: Int) {
    val span = SpannableString(text)
    val start = text.indexOf(part)
    if (part.isNotEmpty() && start >= 0) {
        span.setSpan(AbsoluteSizeSpan(sizePx), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = span
}

/** Shows a money text such as "¥12.50": the sign keeps the view's size, the amount gets [dimenRes]. */
fun TextView.setMoneyStr(text: String, dimenRes: Int) {
    val span = SpannableString(text)
    val start = text.indexOfFirst { it.isDigit() }
    if (start >= 0) {
        span.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(dimenRes)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = span
}

/** Shows [label] followed by [value] in the colour [colorRes]. */
fun setColorText(tv: TextView, label: String, value: String, colorRes: Int) {
    val span = SpannableString(label + value)
    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(tv.context, colorRes)), label.length, label.length + value.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    tv.text = span
}

fun TextView.strikeLine() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}
