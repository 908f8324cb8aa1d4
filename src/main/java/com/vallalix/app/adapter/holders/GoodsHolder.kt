/*
 * Binds a mall commodity into a home-list row showing its picture, name, sale price and
 * struck-through original price, and opens the commodity details screen with its goodsId when
 * tapped.
 */
package com.vallalix.app.adapter.holders

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.base.library.adapter.RecyclerHolder
import com.base.library.expansion.setMoneyStr
import com.vallalix.app.R
import com.vallalix.mall.bean.Commodity
import com.vallalix.mall.ui.ZxhzCommodityDetailsUI
import com.fensator.app.config.glide.BaseGlideApp

class GoodsHolder(parent: ViewGroup) : RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_home_goods, parent, false)) {

    fun bindGoodsInfo(goods: Commodity?) {
        BaseGlideApp.load(itemView.context, goods?.picture, getView(com.vallalix.car.R.id.ivImage))
        setText(R.id.tvTitle, goods?.name)
        // The elvis fallback means a missing sale price shows only the yen sign.
        getView<TextView>(R.id.tvSalePrice).setMoneyStr("¥" + (goods?.salesPrice ?: ""), R.dimen.sp14)

        val tvPrice = getView<TextView>(com.base.library.R.id.tvPrice)
        // A missing original price leaves only the currency prefix from the dollar string
        // resource.
        tvPrice.text = "${itemView.context.getString(com.vallalix.app.R.string.dollar)}${goods?.originalPrice ?: ""}"
        // Strike through the original price
        tvPrice.paint.flags = tvPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        itemView.setOnClickListener { ZxhzCommodityDetailsUI.start(it.context, goods?.goodsId) }
    }
}
