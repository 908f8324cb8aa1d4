/*
 * Shows search results in one RecyclerView that can mix two kinds of rows. Commodity items render
 * as grid cells, while SearchStore items render as full-width rows, each holding its own nested
 * three-column commodity grid. Each row's view type comes from its item's runtime class, and
 * getSpanSize turns that type into a grid span count. Callers replace the whole list through
 * resetCommodityNotify or resetStoreNotify. Tapping a store or commodity opens its details screen.
 */
package com.melvorio.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.config.OnMultiClickListener
import com.base.library.config.divider.GridDecoration
import com.base.library.expansion.setMoneyStr
import com.vallalix.mall.R
import com.vallalix.mall.bean.Commodity
import com.vallalix.mall.bean.StoreListBean.SearchStore
import com.vallalix.mall.ui.ZxhzCommodityDetailsUI
import com.fensator.app.config.glide.BaseGlideApp
import com.melvorio.ZxhzStoreDetailsInfoUI

class ZxhzSearchResultAdapter(val context: Context, emptyView: View) : BaseRecyclerAdapter<Any>(context, null, emptyView) {

    companion object {
        const val storeType = 1
        const val itemType = 0
    }

    /**
     * Records only which reset method ran last; rendering never reads it, since row types come
     * from each item's class.
     */
    var currentAdapterType = itemType
        private set;

    /**
     * Returns the number of grid spans a row takes. For example, with spanCount 2 a store row
     * returns 2 and fills its line, while commodities return 1 each, so two commodities share a
     * line.
     */
    fun getSpanSize(position: Int,spanCount: Int): Int {
        return when (getItemViewType(position)) {
            storeType -> spanCount
            else ->  1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a SearchStore counts as a commodity, and onBindViewHolder then
        // casts it to Commodity, so a list holding any other type would fail when bound.
        return if (getItem(position) is SearchStore) storeType else itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return when (viewType) {
            storeType -> {
                val holder = RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_search_store, parent, false))
                // The nested grid is built once per created holder, not on every bind. Binding
                // only swaps its data, so recycled store rows reuse the same inner adapter. With
                // nested scrolling off, the inner grid does not take scroll gestures itself.
                holder.itemView.findViewById<RecyclerView>(R.id.shopCommodityRecycler).run {
                    layoutManager = GridLayoutManager(mContext, 3)
                    addItemDecoration(GridDecoration(mContext).setSize(4f, 4f))
                    isNestedScrollingEnabled = false
                    adapter = ShopCommodityAdapter(mContext)
                }
                holder
            }
            else -> RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.mall_item_commodity_grid, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        if (getItemViewType(position) != storeType) onBindCommodity(holder, getItem(position) as Commodity) else onBindStore(holder, getItem(position) as SearchStore)
    }

    private fun onBindStore(holder: RecyclerHolder, store: SearchStore) {
        BaseGlideApp.load(mContext, store.storeList?.logo, holder.getView(R.id.ivLogo))
        holder.setText(R.id.tvName, store.storeList?.storeName)
        holder.setText(R.id.tvFans, "${store.storeList?.collectionNum}${mContext.getString(R.string.mall_fans)}")
        (holder.itemView.findViewById<RecyclerView>(R.id.shopCommodityRecycler).adapter as? ShopCommodityAdapter)?.resetNotify(store.goodsList)
        // The store id is passed on as is, so it is null whenever storeList is null.
        holder.itemView.setOnClickListener(OnMultiClickListener { ZxhzStoreDetailsInfoUI.start(mContext, store.storeList?.storeId) })
    }

    private fun onBindCommodity(holder: RecyclerHolder, bean: Commodity) {
        holder.setText(R.id.tvTitle, bean.name)
        holder.itemView.findViewById<TextView>(R.id.tvSalePrice).setMoneyStr(mContext.getString(R.string.dollar) + bean.salesPrice, R.dimen.sp14)
        holder.itemView.findViewById<TextView>(R.id.tvPrice).apply {
            text = mContext.getString(R.string.dollar) + bean.originalPrice
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        BaseGlideApp.loadRound(mContext, bean.picture, holder.getView(R.id.ivIcon))
        holder.itemView.setOnClickListener(OnMultiClickListener { ZxhzCommodityDetailsUI.start(mContext, bean.goodsId) })
    }

    fun resetCommodityNotify(resetBeans: List<Commodity>?) {
        currentAdapterType = itemType
        // Calling notifyDataSetChanged rebinds every row, so each row's view type is worked out
        // again for the new list.
        resetNotify(resetBeans)
        notifyDataSetChanged()
    }

    fun resetStoreNotify(resetBeans: List<SearchStore>?) {
        currentAdapterType = storeType
        resetNotify(resetBeans)
        notifyDataSetChanged()
    }

    /**
     * Fills the nested grid inside a store row with that store's goodsList. It is an inner class
     * so that its click handler can use the outer adapter's context. Unlike the outer rows, its
     * items use a plain click listener.
     */
    inner class ShopCommodityAdapter(context: Context) : BaseRecyclerAdapter<Commodity>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.mall_item_search_shop_commodity, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: Commodity) {
            // Loads each thumbnail through loadRound with a 10f argument, which the outer
            // commodity cells leave out.
            BaseGlideApp.loadRound(mContext, bean.picture, holder.getView(R.id.ivIcon), 10f)
            holder.setText(R.id.tvPrice, mContext.getString(R.string.dollar) + bean.salesPrice)
            holder.itemView.setOnClickListener {
                ZxhzCommodityDetailsUI.start(this@ZxhzSearchResultAdapter.context, bean.goodsId)
            }
        }
    }
}
