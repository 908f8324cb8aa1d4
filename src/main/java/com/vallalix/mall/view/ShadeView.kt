package com.vallalix.mall.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/**
 * A title button over a picture: its content (the layout's child) sits on a round shade. The shade
 * fades and shrinks to the content's size as the title bar becomes opaque.
 */
class ShadeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The shade's size while the title bar is clear.
     */
    val bgMaxWidth = (32 * resources.displayMetrics.density).toInt()

    /**
     * The button's content, the child given in the layout.
     */
    lateinit var defaultImageView: View
        private set

    private val shade = View(context).apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xCCFFFFFF.toInt())
        }
    }

    init {
        addView(shade, LayoutParams(bgMaxWidth, bgMaxWidth, Gravity.CENTER))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The shade was added first, so the content is drawn over it.
        defaultImageView = getChildAt(childCount - 1)
    }

    /**
     * @param barAlpha the title bar's opacity (0..255); the content keeps its look on both
     * @param shadeAlpha the shade's opacity (0..255)
     * @param width the shade's width
     * @param height the shade's height
     */
    fun setAlpha(barAlpha: Int, shadeAlpha: Int, width: Int, height: Int) {
        shade.background.alpha = shadeAlpha
        shade.layoutParams = (shade.layoutParams as LayoutParams).also {
            it.width = width
            it.height = height
        }
    }
}
