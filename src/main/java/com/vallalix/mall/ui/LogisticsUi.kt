/*
 * Shows a screen with a vertical list of eight fixed rows under a white full action bar. onCreate
 * sets the layout, the title bar and the list. The inner LogisticsAdapter supplies the rows, and
 * each row's two connector images depend on its position: the first row hides iv_line_1 and the
 * last row hides iv_line_2. Callers open the screen through start, which passes an order id as the
 * "ID" extra.
 */
package com.vallalix.mall.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.vallalix.mall.R
import kotlinx.android.synthetic.main.item_mall_logistics.view.*
import kotlinx.android.synthetic.main.ui_mall_logistics.*

class LogisticsUi : MallFullActionbarUI() {
    private lateinit var orderId: String
    private lateinit var logisticsAdapter: LogisticsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call goes to MallFullActionbarUI's override, so the layout passes through
        // setDefaultFullBarBg; it must run before mall_logistics_rv is looked up.
        setContentView(R.layout.ui_mall_logistics)
        setNightStatus()

        orderId = intent.getStringExtra("ID") ?: ""

        titleHelper.showBack(true,0)
        titleHelper.showTitle(true,"订单跟踪")
        titleHelper.setActionBarLine(true)


        mall_logistics_rv.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL, false)
        logisticsAdapter = LogisticsAdapter(this)
        mall_logistics_rv.adapter = logisticsAdapter
    }

    inner class LogisticsAdapter(mContext: Context) :
        BaseRecyclerAdapter<String>(mContext) {

        /**
         * Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
         * row still gets layout params based on its parent.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val itemView =
                LayoutInflater.from(mContext).inflate(R.layout.item_mall_logistics, parent, false)
            return RecyclerHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // A recycled row may have been the first or the last one, so each line is set again.
            if(position==0){
                holder.itemView.iv_line_1.visibility = View.GONE
            } else {
                holder.itemView.iv_line_1.visibility = View.VISIBLE
            }
            // Seven is the last position because getItemCount returns 8, so positions 0 to 6 show
            // iv_line_2 and only position 7 hides it.
            if(position==7){
                holder.itemView.iv_line_2.visibility = View.GONE
            } else {
                holder.itemView.iv_line_2.visibility = View.VISIBLE
            }
        }

        override fun getItemCount(): Int {
            return 8
        }

    }

    companion object {
        fun start(context: Context, orderId: String? = null) {
            val intent = Intent(context, LogisticsUi::class.java)
            intent.putExtra("ID", orderId)
            context.startActivity(intent)
        }
    }
}
