// Stands in for the RecyclerView of the pull-to-refresh library com.shihang.pulltorefresh (not served
// by any reachable registry): a support RecyclerView that also takes header views and a footer row.
package com.shihang.pulltorefresh

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.ViewGroup

/**
 * The adapter given to setAdapter is wrapped, so header views come before its rows and the footer
 * view (set by PullRecyclerView) after them. Grid span lookups are called with the adapter's own
 * positions; headers and the footer span the whole row.
 */
class SwipeRecyclerView(context: Context) : RecyclerView(context) {

    private val headers = mutableListOf<View>()
    private var footer: View? = null
    private var wrapAdapter: WrapAdapter? = null

    fun addHeaderView(view: View) {
        headers.add(view)
        wrapAdapter?.notifyItemInserted(headers.size - 1)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        wrapAdapter = adapter?.let { WrapAdapter(it) }
        super.setAdapter(wrapAdapter)
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layout)
        wrapSpanLookup()
    }

    /** The footer row is shown after the rows while the adapter has any. */
    internal fun setFooterView(view: View?) {
        footer = view
        wrapAdapter?.let { if (it.footerChanged()) it.notifyDataSetChanged() }
    }

    private fun wrapSpanLookup() {
        val grid = layoutManager as? GridLayoutManager ?: return
        val origin = grid.spanSizeLookup
        if (wrapAdapter == null || origin is FullSpanLookup) return
        grid.spanSizeLookup = FullSpanLookup(grid, origin)
    }

    private inner class FullSpanLookup(val grid: GridLayoutManager, val origin: GridLayoutManager.SpanSizeLookup) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val wrap = wrapAdapter ?: return origin.getSpanSize(position)
            return if (wrap.isExtra(position)) grid.spanCount else origin.getSpanSize(position - wrap.headerCount())
        }
    }

    private class ExtraHolder(view: View) : ViewHolder(view)

    private inner class WrapAdapter(adapter: Adapter<*>) : Adapter<ViewHolder>() {

        @Suppress("UNCHECKED_CAST")
        private val inner = adapter as Adapter<ViewHolder>
        private var footerShown = footerWanted()

        init {
            inner.registerAdapterDataObserver(object : AdapterDataObserver() {
                override fun onChanged() {
                    footerChanged()
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    if (footerChanged()) notifyDataSetChanged() else notifyItemRangeChanged(positionStart + headers.size, itemCount)
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    if (footerChanged()) notifyDataSetChanged() else notifyItemRangeChanged(positionStart + headers.size, itemCount, payload)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if (footerChanged()) notifyDataSetChanged() else notifyItemRangeInserted(positionStart + headers.size, itemCount)
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    if (footerChanged()) notifyDataSetChanged() else notifyItemRangeRemoved(positionStart + headers.size, itemCount)
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    if (footerChanged()) notifyDataSetChanged() else notifyItemMoved(fromPosition + headers.size, toPosition + headers.size)
                }
            })
        }

        private fun footerWanted() = footer != null && inner.itemCount > 0

        /** Brings the footer row in line with the adapter; true when it came or went. */
        fun footerChanged(): Boolean {
            val wanted = footerWanted()
            if (wanted == footerShown) return false
            footerShown = wanted
            return true
        }

        fun headerCount() = headers.size

        fun isExtra(position: Int) = position < headers.size || position >= headers.size + inner.itemCount

        override fun getItemCount() = headers.size + inner.itemCount + if (footerShown) 1 else 0

        override fun getItemViewType(position: Int): Int {
            return when {
                position < headers.size -> TYPE_HEADER + position
                position >= headers.size + inner.itemCount -> TYPE_FOOTER
                else -> inner.getItemViewType(position - headers.size)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = when (viewType) {
                TYPE_FOOTER -> footer
                in TYPE_HEADER until TYPE_HEADER + headers.size -> headers[viewType - TYPE_HEADER]
                else -> null
            } ?: return inner.onCreateViewHolder(parent, viewType)
            (view.parent as? ViewGroup)?.removeView(view)
            return ExtraHolder(view).apply { setIsRecyclable(false) }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder !is ExtraHolder) inner.onBindViewHolder(holder, position - headers.size)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (holder !is ExtraHolder) inner.onBindViewHolder(holder, position - headers.size, payloads)
        }

        override fun onViewAttachedToWindow(holder: ViewHolder) {
            if (holder is ExtraHolder) {
                (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            } else {
                inner.onViewAttachedToWindow(holder)
            }
        }

        override fun onViewDetachedFromWindow(holder: ViewHolder) {
            if (holder !is ExtraHolder) inner.onViewDetachedFromWindow(holder)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            if (holder !is ExtraHolder) inner.onViewRecycled(holder)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            wrapSpanLookup()
            inner.onAttachedToRecyclerView(recyclerView)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView)
        }
    }

    private companion object {
        const val TYPE_HEADER = -0x100000
        const val TYPE_FOOTER = -0x200000
    }
}
