/*
 * Gives list items offsets for a divider gap and an outer border, and paints the gap when a colour
 * has been set. The settings are chained setters that are read on each layout and draw pass. Both
 * getItemOffsets and onDraw ask hasLine which positions carry a divider, so the reserved gaps and
 * the painted bars stay in step. Orientation comes from the layout manager, and non-linear
 * managers are treated as vertical.
 */
package com.base.library.config.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.library.utils.DisplayUtil

/**
 * Dividers for lists: a gap of [setDivider] px (or [setSize] dp) between items, drawn in
 * [setColor] when given; [setBorder] pads the list; [footerLine] adds the divider after the last
 * item too.
 */
class LinearDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private var divider = 0
    private var paint: Paint? = null
    private var footer = false
    private var borderLeft = 0
    private var borderTop = 0
    private var borderRight = 0
    private var borderBottom = 0

    fun setColor(colorRes: Int): LinearDecoration {
        paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }
        return this
    }

    fun setSize(size: Float): LinearDecoration = setDivider(DisplayUtil.dp2px(size))

    fun setDivider(divider: Int): LinearDecoration {
        this.divider = divider
        return this
    }

    fun setBorder(left: Int, top: Int, right: Int, bottom: Int): LinearDecoration {
        borderLeft = left
        borderTop = top
        borderRight = right
        borderBottom = bottom
        return this
    }

    fun footerLine(show: Boolean): LinearDecoration {
        footer = show
        return this
    }

    private fun isVertical(parent: RecyclerView): Boolean {
        val manager = parent.layoutManager
        return manager !is LinearLayoutManager || manager.orientation == RecyclerView.VERTICAL
    }

    /**
     * Every item except the last has a divider, and the last one also gets one when
     * footerLine(true) was set. For example, with count 5, positions 0 to 3 always get one and
     * position 4 only with footer.
     */
    private fun hasLine(position: Int, count: Int) = position < count - 1 || footer

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val line = if (hasLine(position, count)) divider else 0
        val last = position == count - 1
        if (isVertical(parent)) {
            // Vertical lists put the left and right borders on every item, the top border on the
            // first item and the bottom border after the last item's divider.
            outRect.set(borderLeft, if (position == 0) borderTop else 0, borderRight,
                line + if (last) borderBottom else 0)
        } else {
            // Horizontal lists mirror this: top and bottom borders on every item, the left border
            // before the first item and the right border after the last.
            outRect.set(if (position == 0) borderLeft else 0, borderTop,
                line + if (last) borderRight else 0, borderBottom)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without setColor nothing is drawn, and the reserved gap shows whatever lies behind it.
        val paint = paint ?: return
        val count = parent.adapter?.itemCount ?: 0
        val vertical = isVertical(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !hasLine(position, count)) continue
            if (vertical) {
                // The bar starts at the child's bottom edge and is divider px tall, so it fills
                // the offset reserved below that child.
                val top = child.bottom.toFloat()
                c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + divider, paint)
            } else {
                val left = child.right.toFloat()
                c.drawRect(left, child.top.toFloat(), left + divider, child.bottom.toFloat(), paint)
            }
        }
    }
}
