/*
 * Lets the user pick one SKU from a list and a quantity, then hands both to onConfirm. setData
 * must run before confirming: it fills in the name and price, sets the quantity floor from the
 * goods' minimum and picks the first SKU. The list rows, the minus and plus buttons and the
 * confirm button share the selected and count state. The dialog only stores skuType for the opener
 * to read.
 */
package com.vallalix.mall.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.vallalix.mall.R
import com.vallalix.mall.bean.CommodityDetailsBean

/**
 * Picks a SKU and a quantity (from the goods' minimum quantity up) and hands both to onConfirm.
 * The first SKU starts picked.
 */
class SkuDialog(activity: Activity, private val onConfirm: (CommodityDetailsBean.Item?, Int) -> Unit) : Dialog(activity) {

    /**
     * What the confirmed pick is for; the opener reads it in onConfirm.
     */
    enum class SkuType { AddShopCart, BuyNow, SpellOneBuy, ToSpell }

    var skuType = SkuType.AddShopCart

    private val adapter = ItemAdapter(activity)
    private var selected: CommodityDetailsBean.Item? = null
    private var minQuantity = 1
    private var count = 1

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_mall_sku)
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SkuDialog.adapter
        }
        findViewById<TextView>(R.id.btnMinus).setOnClickListener { setCount(count - 1) }
        findViewById<TextView>(R.id.btnPlus).setOnClickListener { setCount(count + 1) }
        // Until setData runs, or when the goods have no SKUs, selected is null and onConfirm
        // receives null.
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener { onConfirm(selected, count) }
    }

    fun setData(data: CommodityDetailsBean.Data) {
        findViewById<TextView>(R.id.tvName).text = data.goodsModel?.name
        findViewById<TextView>(R.id.tvPrice).text = context.getString(R.string.dollar) + data.goodsModel?.salesPrice
        // The floor is never below 1. A missing minimum or 0 becomes 1, and a minimum of 5 stays
        // 5.
        minQuantity = maxOf(1, data.goodsModel?.minQuantity ?: 1)
        val items = data.itemsList?.filterNotNull() ?: emptyList()
        selected = items.firstOrNull()
        adapter.resetNotify(items)
        // Each load resets the count to the floor, so a quantity from earlier goods doesn't carry
        // over.
        setCount(minQuantity)
    }

    private fun setCount(count: Int) {
        // Clamps only from below. With a floor of 5, minus from 5 asks for 4 and stays at 5, and
        // plus has no upper limit.
        this.count = maxOf(minQuantity, count)
        findViewById<TextView>(R.id.tvCount).text = this.count.toString()
        findViewById<TextView>(R.id.btnMinus).isEnabled = this.count > minQuantity
    }

    private inner class ItemAdapter(context: Context) : BaseRecyclerAdapter<CommodityDetailsBean.Item>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_sku, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: CommodityDetailsBean.Item) {
            holder.getView<TextView>(R.id.tvName).apply {
                text = bean.itemsName
                // The check compares identity, so only the exact object held in selected is
                // highlighted.
                isSelected = bean === selected
                setOnClickListener {
                    selected = bean
                    // Rebinds every row so the row picked before loses its highlight.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
