/*
 * Shows an order's goods and total, loaded by the id passed through start, and submits the order
 * to the server. onCreate reads the id, and loadData then fetches the order details. The submit
 * button sends the same id to the save request. On success the screen shows the server's message
 * and closes. If either request fails, showError reports it and the screen stays open.
 */
package com.vallalix.mall.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.bean.BaseBean
import com.base.library.showError
import com.base.library.showToast
import com.base.library.utils.JsonUtil
import com.vallalix.mall.R
import com.vallalix.mall.bean.OrderInfoBean
import com.vallalix.mall.http.HttpConfig

/**
 * Shows a created order's goods and amount; submitting saves the order.
 */
class OrderConfirmUI : MallFullActionbarUI() {

    companion object {
        fun start(context: Context, orderId: String?) {
            // The id travels in the "ID" extra, which onCreate reads back.
            context.startActivity(Intent(context, OrderConfirmUI::class.java).putExtra("ID", orderId))
        }
    }

    private lateinit var orderId: String
    private lateinit var adapter: GoodsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_mall_order_confirm)
        setNightStatus()
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "确认订单")
        titleHelper.setActionBarLine(true)

        // A missing extra becomes an empty string, so orderId is always set before loadData and
        // saveOrder read it.
        orderId = intent.getStringExtra("ID") ?: ""
        adapter = GoodsAdapter(this)
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(this@OrderConfirmUI)
            adapter = this@OrderConfirmUI.adapter
        }
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener { saveOrder() }
        loadData()
    }

    private fun loadData() {
        val params = HttpConfig.createJsonParams()
        params.addProperty("id", orderId)
        dialogJsonHttp(true, HttpConfig.orderInfo(params), params) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, OrderInfoBean::class.java)
            // Missing data leads to the error branch, which is why the !! on the next lines finds
            // data already checked.
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                adapter.resetNotify(bean.data!!.goodsList)
                // A null total shows as "0.00". A total of "12.50" shows as the total label, then
                // the currency sign, then 12.50.
                findViewById<TextView>(R.id.tvTotal).text = "合计：" + getString(R.string.dollar) + (bean.data!!.totalAmount ?: "0.00")
            } else {
                showError(result, bean)
            }
        }
    }

    private fun saveOrder() {
        val params = HttpConfig.createJsonParams()
        params.addProperty("id", orderId)
        dialogJsonHttp(true, HttpConfig.orderSave(params), params) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                showToast(bean.getMessage())
                // The screen closes only on success; a failure leaves it open so the user can try
                // again.
                finish()
            } else {
                showError(result, bean)
            }
        }
    }

    private inner class GoodsAdapter(context: Context) : BaseRecyclerAdapter<OrderInfoBean.OrderGoods>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_order_goods, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: OrderInfoBean.OrderGoods) {
            holder.setText(R.id.tvName, bean.name)
            holder.setText(R.id.tvContent, bean.itemsName)
            holder.setText(R.id.tvPrice, mContext.getString(R.string.dollar) + bean.salesPrice)
            // A quantity of 3 shows as "x3".
            holder.setText(R.id.tvCount, "x${bean.quantity}")
        }
    }
}
