/*
 * Gates both touch interception and touch handling of a ViewPager on one flag. When the flag is
 * off, neither handler returns true, so drags pass through and the page stays put.
 */
package com.base.library.view

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A ViewPager whose swiping can be turned off with [setEnableSlide].
 */
class MyViewPage(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var enableSlide = true

    fun setEnableSlide(enable: Boolean) {
        enableSlide = enable
    }

    /**
     * Swiping alone is blocked, and page changes made from code still work.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = enableSlide && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = enableSlide && super.onTouchEvent(ev)
}
