/*
 * Binds Commodity entries into grid cells. Each cell shows the goods name and rounded picture,
 * plus a sale price and a struck-through original price, both prefixed with the dollar string
 * resource. Tapping a cell opens ZxhzCommodityDetailsUI for that goods id.
 */
package com.vallalix.mall.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.config.OnMultiClickListener
import com.base.library.expansion.setMoneyStr
import com.vallalix.mall.R
import com.vallalix.mall.bean.Commodity
import com.vallalix.mall.ui.ZxhzCommodityDetailsUI
import com.fensator.app.config.glide.BaseGlideApp

/**
 * A grid of goods; a tap opens the goods.
 */
class ZxhzBaseCommodityAdapter(context: Context) : BaseRecyclerAdapter<Commodity>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.mall_item_commodity_grid, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: Commodity) {
        holder.setText(R.id.tvTitle, bean.name)
        // Example: with salesPrice 99.00, the text handed to setMoneyStr is the dollar prefix
        // followed by 99.00, together with the sp14 size resource.
        holder.getView<TextView>(R.id.tvSalePrice).setMoneyStr(mContext.getString(R.string.dollar) + bean.salesPrice, R.dimen.sp14)
        holder.getView<TextView>(R.id.tvPrice).apply {
            text = mContext.getString(R.string.dollar) + bean.originalPrice
            // This is set again on every bind because recycled cells reuse the same TextView.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        BaseGlideApp.loadRound(mContext, bean.picture, holder.getView(R.id.ivIcon))
        // The listener is replaced on each bind, so a tap opens the goods bound to the cell at
        // that moment rather than an earlier one.
        holder.itemView.setOnClickListener(OnMultiClickListener { ZxhzCommodityDetailsUI.start(mContext, bean.goodsId) })
    }
}
