/*
 * Lays out home menu entries as swipeable grid pages. setData collects the items, and setPageData
 * splits them into at most two page lists. The pager then asks for one RecyclerView per page. Each
 * page view is a five-column grid cached by position in views, so a page that comes back reuses
 * its view and only swaps its items into its RecommendTopicAdapter. Every page reports
 * POSITION_NONE, so all pages are rebuilt after each data change.
 */
package com.vallalix.app.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.vallalix.app.R
import com.vallalix.app.config.openChildModule
import com.fensator.app.bean.AppBanner
import com.fensator.app.config.glide.BaseGlideApp

class AppHomeMenuPageAdapter(private val context: Context) : PagerAdapter() {
    /**
     * Page views keyed by page position. Entries stay here after destroyItem, so a page that comes
     * back reuses its RecyclerView.
     */
    private val views = SparseArray<RecyclerView>()
    /**
     * One list per page; these are subList views over the list that setData builds.
     */
    private val pageCatalogues: MutableList<List<AppBanner>> = mutableListOf()

    fun setData(bean: List<AppBanner>?) {
        val list: MutableList<AppBanner> = mutableListOf()
        // Items are copied one by one, and setPageData runs once, on the last index. A null or
        // empty list never reaches it, so the previous pages and count stay as they were.
        bean?.forEachIndexed { index, item ->
            list.add(item)
            if (index == bean.size - 1) {
                setPageData(list)
            }
        }
    }

    // Splits the items into pages of at most 10 entries; everything past the tenth goes on the second page
    private fun setPageData(cate: MutableList<AppBanner>) {
        if (pageCatalogues.size > 0)
            pageCatalogues.clear()
        if (cate.size != 0) {
            if (cate.size == 1) {
                pageCatalogues.add(cate)
            } else if (cate.size < 11) {
                pageCatalogues.add(cate.subList(0, cate.size))
            } else {
                // With 23 items, page 0 gets indices 0 to 9 and page 1 gets the remaining 13, so
                // the second page is not capped at ten.
                pageCatalogues.add(cate.subList(0, 10))
                pageCatalogues.add(cate.subList(10, cate.size))
            }
        }
        notifyDataSetChanged()
    }


    override fun getCount() = pageCatalogues.size

    /**
     * Every page counts as changed, so after setData the pager instantiates its pages again and
     * they show the new items.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    /**
     * Only detaches the view from the pager; the cached view remains for the next instantiateItem
     * at this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(views.get(position))

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view = views.get(position)
        if (view == null) {
            view = RecyclerView(context)
            view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Five columns, so a full first page of ten items shows as two rows.
            view.layoutManager = GridLayoutManager(context, 5)
            view.isNestedScrollingEnabled = false
            view.adapter = RecommendTopicAdapter(context, pageCatalogues[position])
            views.put(position, view)
        } else {
            (view.adapter as RecommendTopicAdapter).resetNotify(pageCatalogues[position])
        }
        container.addView(view)
        return view
    }

    /**
     * instantiateItem returns the page view itself, so identity is the match.
     */
    override fun isViewFromObject(v: View, obj: Any) = v === obj


    inner class RecommendTopicAdapter(mContext: Context, beans: List<AppBanner>) :
        BaseRecyclerAdapter<AppBanner>(mContext, beans) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_app_home_topic, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: AppBanner) {
            BaseGlideApp.load(mContext, bean.icon, holder.itemView.findViewById(R.id.ivTopic))
            holder.itemView.findViewById<TextView>(R.id.tvTopic).text = bean.name
            holder.itemView.setOnClickListener { openChildModule(holder.itemView.context, bean) }
        }

    }

}
