/*
 * Trims the measured height after normal RecyclerView measuring. setMaxHeight requests a new
 * layout so a changed cap applies at once.
 */
package com.base.library.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * A RecyclerView no taller than [setMaxHeight] px (0 means no limit).
 */
class MaxRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var maxHeight = 0

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // With a 600px cap, a list measuring 900px becomes 600px tall, while a 400px list stays
        // 400px.
        if (maxHeight > 0 && measuredHeight > maxHeight) {
            setMeasuredDimension(measuredWidth, maxHeight)
        }
    }
}
