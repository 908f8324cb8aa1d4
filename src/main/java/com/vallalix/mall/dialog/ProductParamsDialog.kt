/*
 * Lists a goods' parameters as name and value rows in a dialog with no title bar and a close
 * button. The caller passes the list to setData, which replaces the adapter's rows and refreshes
 * them. The dialog keeps no other state.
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
 * The goods' parameters, one name and value a row.
 */
class ProductParamsDialog(activity: Activity) : Dialog(activity) {

    private val adapter = ParamsAdapter(activity)

    /**
     * All setup runs in the constructor. The title bar is dropped before setContentView because a
     * window feature can't be requested once content is set. The close button only dismisses the
     * dialog.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_mall_product_params)
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ProductParamsDialog.adapter
        }
        findViewById<TextView>(R.id.btnClose).setOnClickListener { dismiss() }
    }

    fun setData(properties: List<CommodityDetailsBean.Property>?) {
        adapter.resetNotify(properties)
    }

    private inner class ParamsAdapter(context: Context) : BaseRecyclerAdapter<CommodityDetailsBean.Property>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_product_param, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: CommodityDetailsBean.Property) {
            // Each row binds only the name and value text and has no click handling.
            holder.setText(R.id.tvName, bean.name)
            holder.setText(R.id.tvValue, bean.value)
        }
    }
}
