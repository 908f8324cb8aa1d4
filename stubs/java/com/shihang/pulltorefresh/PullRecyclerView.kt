// Stands in for com.shihang.pulltorefresh.PullRecyclerView, the pull-to-refresh list library (not served
// by any reachable registry): a working list with pull-to-refresh, load-more by pages and an empty view.
package com.shihang.pulltorefresh

import android.content.Context
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.vallalix.app.R

/**
 * Pages count from 1. The listener is asked for page 1 on a refresh and for the page after the last
 * loaded one on load-more; the page count moves only when loadFinish reports success.
 * Load-more starts when the list is scrolled to its end, load-more is enabled and the last page said
 * there is a next one.
 */
class PullRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface PullListener {
        fun onLoadData(isRefresh: Boolean, page: Int)
    }

    val swipeRecyclerView = SwipeRecyclerView(context)
    private val refreshLayout = SwipeRefreshLayout(context)
    private val content = FrameLayout(context)
    private val noMoreView = TextView(context)
    private var emptyView: View? = null
    private var observed: RecyclerView.Adapter<*>? = null
    private var pullListener: PullListener? = null
    private var loadMoreEnable = false
    private var page = 0
    private var hasNext = false
    private var refreshing = false
    private var loadingMore = false

    private val emptyObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmpty()
    }

    init {
        content.addView(swipeRecyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        refreshLayout.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The list, not the frame around it, tells whether a pull down scrolls or refreshes.
        refreshLayout.setOnChildScrollUpCallback { _, _ -> swipeRecyclerView.canScrollVertically(-1) }
        refreshLayout.isEnabled = false
        refreshLayout.setOnRefreshListener { startRefresh(true) }
        addView(refreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        swipeRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy >= 0 && !recyclerView.canScrollVertically(1)) post { loadMore() }
            }
        })

        val padding = (12 * resources.displayMetrics.density).toInt()
        noMoreView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        noMoreView.gravity = Gravity.CENTER
        noMoreView.setPadding(0, padding, 0, padding)
        noMoreView.setTextColor(Color.GRAY)
        noMoreView.setText(R.string.pull_no_more)
    }

    /** The empty view is shown in place of the rows while the adapter has none. */
    fun setAdapter(adapter: RecyclerView.Adapter<*>?, emptyView: View? = null) {
        observed?.unregisterAdapterDataObserver(emptyObserver)
        this.emptyView?.let { content.removeView(it) }
        this.emptyView = emptyView
        if (emptyView != null) {
            (emptyView.parent as? ViewGroup)?.removeView(emptyView)
            content.addView(emptyView)
        }
        observed = adapter
        adapter?.registerAdapterDataObserver(emptyObserver)
        swipeRecyclerView.adapter = adapter
        updateEmpty()
    }

    /** left: pull down to refresh; right: load the next page at the end of the list. */
    fun setPullEnable(left: Boolean, right: Boolean) {
        refreshLayout.isEnabled = left
        loadMoreEnable = right
    }

    fun setPullListener(listener: PullListener) {
        pullListener = listener
    }

    /**
     * Shows the refresh in progress. With notify the listener is asked for page 1; without it the
     * caller loads page 1 itself and ends the refresh with loadFinish or loadError.
     */
    fun pullRefreshing(notify: Boolean) {
        startRefresh(notify)
    }

    /**
     * Ends the refresh (page 1 is now loaded) or the load-more (the next page is). With showNoMore a
     * "no more" row closes the list once there is no next page.
     */
    fun loadFinish(isRefresh: Boolean, hasNext: Boolean, showNoMore: Boolean = true) {
        if (isRefresh) {
            page = 1
            endRefresh()
        } else if (loadingMore) {
            page++
            loadingMore = false
        }
        this.hasNext = hasNext
        swipeRecyclerView.setFooterView(if (!hasNext && showNoMore) noMoreView else null)
    }

    /** Ends the refresh or the load-more; the page count stays, so the same page is asked again. */
    fun loadError(isRefresh: Boolean) {
        if (isRefresh) endRefresh() else loadingMore = false
    }

    private fun startRefresh(notify: Boolean) {
        refreshing = true
        loadingMore = false
        refreshLayout.isRefreshing = true
        if (notify) pullListener?.onLoadData(true, 1)
    }

    private fun endRefresh() {
        refreshing = false
        refreshLayout.isRefreshing = false
    }

    private fun loadMore() {
        val listener = pullListener ?: return
        if (!loadMoreEnable || !hasNext || refreshing || loadingMore) return
        loadingMore = true
        listener.onLoadData(false, page + 1)
    }

    private fun updateEmpty() {
        emptyView?.visibility = if ((observed?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }
}
