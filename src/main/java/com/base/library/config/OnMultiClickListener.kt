package com.base.library.config

import android.os.SystemClock
import android.view.View

/**
 * A click listener that drops a click coming within [INTERVAL] ms of the last one it passed.
 */
class OnMultiClickListener(private val click: (View) -> Unit) : View.OnClickListener {
    private var lastClick = -INTERVAL

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < INTERVAL) return
        lastClick = now
        click(v)
    }

    companion object {
        const val INTERVAL = 500L
    }
}
