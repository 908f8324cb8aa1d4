package com.vallalix.mall.view

import android.content.Context
import android.os.SystemClock
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * Shows the time left as HH:mm:ss and counts it down every second until it reaches 00:00:00.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var endTime = 0L

    private val tick = object : Runnable {
        override fun run() {
            val left = maxOf(0L, endTime - SystemClock.elapsedRealtime())
            val seconds = (left + 999) / 1000
            text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
            if (left > 0) postDelayed(this, 1000)
        }
    }

    /**
     * @param time the milliseconds left; null counts as none
     */
    fun setTime(time: Long?) {
        endTime = SystemClock.elapsedRealtime() + (time ?: 0L)
        removeCallbacks(tick)
        tick.run()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
