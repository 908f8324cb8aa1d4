package com.vallalix.mall.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A row of five stars; the first `progress` stars are lit, the others faded.
 */
class RatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val stars = List(5) { ImageView(context) }

    init {
        orientation = HORIZONTAL
        stars.forEach { addView(it) }
        setCheckProgress(0)
    }

    /**
     * @param gap the space between two stars
     * @param size a star's width and height
     */
    fun setRatingGap(gap: Int, size: Int) {
        stars.forEachIndexed { i, star ->
            star.layoutParams = LayoutParams(size, size).apply { if (i > 0) leftMargin = gap }
        }
    }

    fun setRatingResource(res: Int) {
        stars.forEach { it.setImageResource(res) }
    }

    fun setCheckProgress(progress: Int) {
        stars.forEachIndexed { i, star -> star.alpha = if (i < progress) 1f else 0.25f }
    }
}
