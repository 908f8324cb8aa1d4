/*
 * Kotlin extensions for toasts, error texts, throttled clicks, elevation and WebView defaults.
 * Most have a @JvmName top-level twin that takes the receiver as its first argument, so Java code
 * gets a plain static call.
 */
package com.base.library

import android.content.Context
import android.support.v4.view.ViewCompat
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import com.base.library.bean.BaseBean
import com.base.library.config.OnMultiClickListener
import com.base.library.utils.DisplayUtil

fun Context.showToast(msg: CharSequence?) {
    // Null and empty messages show no toast, so callers can pass an absent server message without
    // checking it.
    if (msg.isNullOrEmpty()) return
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

@JvmName("showContextToast")
fun showToast(context: Context, msg: CharSequence?) {
    context.showToast(msg)
}

/**
 * The server's message of a failed answer, or a network error text when there is no answer.
 */
fun Context.getError(result: String?, bean: BaseBean?): String {
    val message = bean?.getMessage()
    // When the bean is null or its message is null or empty, the base_network_error string
    // resource is returned instead.
    return if (message.isNullOrEmpty()) getString(R.string.base_network_error) else message
}

fun Context.showError(result: String?, bean: BaseBean?) {
    showToast(getError(result, bean))
}

@JvmName("showContextError")
fun showError(context: Context, result: String?, bean: BaseBean?) {
    context.showError(result, bean)
}

/** A click that drops a second click within OnMultiClickListener.INTERVAL ms. */
fun View.setMultipleClick(block: () -> Unit) {
    // Each call creates a new OnMultiClickListener, so the last-click time belongs to this view
    // alone.
    setOnClickListener(OnMultiClickListener { block() })
}

@JvmName("setViewMultipleClick")
fun setMultipleClick(view: View, block: () -> Unit) {
    view.setMultipleClick(block)
}

fun View.setShadow() {
    // The elevation is 4 dp, converted to px by DisplayUtil.
    ViewCompat.setElevation(this, DisplayUtil.dp2px(4f).toFloat())
}

fun WebView.initDefaultSetting() {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
    settings.javaScriptCanOpenWindowsAutomatically = true
    settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
    settings.cacheMode = WebSettings.LOAD_DEFAULT
}
