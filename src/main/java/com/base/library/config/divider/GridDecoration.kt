/*
 * Computes per-item offsets so that grids, staggered grids and linear lists get equal cell widths,
 * gaps between cells and an outer border. The setters store px values and return the decoration
 * for chaining. On each layout pass, getItemOffsets reads those values. It first derives the span
 * count, column, span width and first or last row from the layout manager, then splits the
 * horizontal space evenly across the columns.
 */
package com.base.library.config.divider

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.base.library.utils.DisplayUtil

/**
 * Spacing for grids: [setDivider] / [setSize] between cells, [setBorder] around the whole grid.
 * Other layout managers (such as flow layouts) get the divider right of and below each item.
 */
class GridDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private var dividerH = 0
    private var dividerV = 0
    private var borderLeft = 0
    private var borderTop = 0
    private var borderRight = 0
    private var borderBottom = 0

    /** Horizontal and vertical space between cells, in px. */
    fun setDivider(horizontal: Int, vertical: Int): GridDecoration {
        dividerH = horizontal
        dividerV = vertical
        return this
    }

    /** Horizontal and vertical space between cells, in dp. */
    fun setSize(horizontal: Float, vertical: Float): GridDecoration =
        setDivider(DisplayUtil.dp2px(horizontal), DisplayUtil.dp2px(vertical))

    /** The same border on all four sides, in px. */
    fun setBorder(border: Int): GridDecoration = setBorder(border, border, border, border)

    fun setBorder(left: Int, top: Int, right: Int, bottom: Int): GridDecoration {
        borderLeft = left
        borderTop = top
        borderRight = right
        borderBottom = bottom
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val spanCount: Int
        val spanIndex: Int
        val spanSize: Int
        val firstRow: Boolean
        val lastRow: Boolean
        // GridLayoutManager is tested before LinearLayoutManager because it subclasses it; in the
        // other order, grids would be treated as one-column lists.
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                spanCount = manager.spanCount
                val lookup = manager.spanSizeLookup
                spanIndex = lookup.getSpanIndex(position, spanCount)
                spanSize = lookup.getSpanSize(position)
                // Rows come from the span group index, so an item covering several columns still
                // counts as a single row.
                val row = lookup.getSpanGroupIndex(position, spanCount)
                firstRow = row == 0
                lastRow = row == lookup.getSpanGroupIndex(count - 1, spanCount)
            }
            is StaggeredGridLayoutManager -> {
                spanCount = manager.spanCount
                val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                spanIndex = if (params.isFullSpan) 0 else params.spanIndex
                spanSize = if (params.isFullSpan) spanCount else 1
                // Staggered rows are approximated by position: the first spanCount positions count
                // as the first row and the last spanCount as the last row.
                firstRow = position < spanCount
                lastRow = position >= count - spanCount
            }
            is LinearLayoutManager -> {
                spanCount = 1
                spanIndex = 0
                spanSize = 1
                firstRow = position == 0
                lastRow = position == count - 1
            }
            else -> {
                // Unknown managers get no border and no column math, only the divider to the right
                // of and below each item.
                outRect.set(0, 0, dividerH, dividerV)
                return
            }
        }
        // Every column gets the same share of the borders and dividers, so cells are equally wide.
        val share = (borderLeft + borderRight + (spanCount - 1) * dividerH) / spanCount
        val left = borderLeft + spanIndex * (dividerH - share)
        // For a wide item, right is taken from its last column, so the item keeps the right offset
        // of the column where it ends.
        val lastColumn = spanIndex + spanSize - 1
        val right = share - (borderLeft + lastColumn * (dividerH - share))
        // The top border goes only on the first row and the bottom border only on the last row;
        // every other row gets dividerV below it as the vertical gap.
        outRect.set(left, if (firstRow) borderTop else 0, right, if (lastRow) borderBottom else dividerV)
    }
}
