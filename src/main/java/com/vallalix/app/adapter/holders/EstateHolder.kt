/*
 * Builds and binds home-list rows for housing listings of different kinds. getInstance picks the
 * row layout by HouseType and, only for new houses, sets up a flexbox label list with its own
 * adapter. The caller must then use the bind method that matches the type it passed, because
 * bindNewHouse casts that rvLabel list's adapter to LabelAdapter, which only the New branch
 * installs. Each bind method loads the icon, sets the title and address, writes the price plus a
 * unit string at the sp11 size, and sets a click listener that opens the matching details screen
 * with the house id.
 */
package com.vallalix.app.adapter.holders

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.config.divider.GridDecoration
import com.base.library.expansion.appendSizeText
import com.google.android.flexbox.FlexboxLayoutManager
import com.vallalix.car.R
import com.vallalix.estate.bean.HouseResidentNew
import com.vallalix.estate.bean.HouseResidentRental
import com.vallalix.estate.bean.HouseResidentSecond
import com.vallalix.estate.enum_.HouseType
import com.vallalix.estate.ui.HouseDetailsNewUI
import com.vallalix.estate.ui.HouseDetailsRentalUI
import com.vallalix.estate.ui.HouseDetailsSecondUI
import com.fensator.app.config.glide.BaseGlideApp

class EstateHolder private constructor(view: View) : RecyclerHolder(view) {

    fun bindNewHouse(info: HouseResidentNew?) {
        BaseGlideApp.load(itemView.context, info?.icon, getView(R.id.ivImage))
        setText(R.id.tvTitle, info?.houseTitle)
        setText(R.id.tvAddress, info?.houseAddress)

        val tvPrice: TextView = getView(com.base.library.R.id.tvPrice)
        tvPrice.text = info?.price
        // The unit here is per square metre, while the sale and rental rows use ten-thousand yuan
        // and per month.
        tvPrice.appendSizeText("元/㎡", com.vallalix.app.R.dimen.sp11)
        ((getView(com.vallalix.app.R.id.rvLabel) as RecyclerView).adapter as LabelAdapter).resetNotify(info?.tags)

        // The listener captures this bind's info, so rebinding a recycled holder replaces it, and
        // a null info sends a null houseId.
        itemView.setOnClickListener { HouseDetailsNewUI.start(itemView.context, info?.houseId) }
    }

    fun bindSaleHouse(info: HouseResidentSecond?) {
        BaseGlideApp.load(itemView.context, info?.icon, getView(R.id.ivImage))
        setText(R.id.tvTitle, info?.houseTitle)
        setText(R.id.tvAddress, info?.houseAddress)
        // A string template prints null literally, so a missing info or desc shows as null
        // followed by the area unit.
        setText(com.vallalix.app.R.id.tvDescribe, "${info?.desc}㎡")

        val tvPrice: TextView = getView(com.base.library.R.id.tvPrice)
        tvPrice.text = info?.price
        tvPrice.appendSizeText("万元", com.vallalix.app.R.dimen.sp11)
        itemView.setOnClickListener { HouseDetailsSecondUI.start(itemView.context, info?.houseId) }
    }

    fun bindRentalHouse(info: HouseResidentRental?) {
        BaseGlideApp.load(itemView.context, info?.icon, getView(R.id.ivImage))
        setText(R.id.tvTitle, info?.houseTitle)
        setText(R.id.tvAddress, info?.houseAddress)

        val tvPrice: TextView = getView(com.base.library.R.id.tvPrice)
        tvPrice.text = info?.price
        tvPrice.appendSizeText("元/月", com.vallalix.app.R.dimen.sp11)
        itemView.setOnClickListener { HouseDetailsRentalUI.start(itemView.context, info?.houseId) }
    }

    companion object {
        /**
         * Second and Rental inflate the same rental layout, and any other HouseType falls back to
         * the other layout, which has no label list set up.
         */
        fun getInstance(parent: ViewGroup, type: HouseType): EstateHolder {
            return when (type) {
                HouseType.New -> {
                    // The label list is configured once, when the holder is created, so each bind
                    // only resets the adapter's data instead of rebuilding the layout manager and
                    // decoration.
                    EstateHolder(LayoutInflater.from(parent.context).inflate(com.vallalix.app.R.layout.item_app_home_estate_new, parent, false)).apply {
                        getView<RecyclerView>(com.vallalix.app.R.id.rvLabel).apply {
                            layoutManager = FlexboxLayoutManager(itemView.context)
                            addItemDecoration(GridDecoration(itemView.context).setSize(4f, 1f))
                            // Nested scrolling is turned off so the inner label list does not take
                            // scroll gestures from the outer list.
                            isNestedScrollingEnabled = false
                            adapter = LabelAdapter(itemView.context)
                        }
                    }
                }
                HouseType.Second -> {
                    EstateHolder(LayoutInflater.from(parent.context).inflate(com.vallalix.app.R.layout.item_app_home_estate_rental, parent, false))
                }
                HouseType.Rental -> {
                    EstateHolder(LayoutInflater.from(parent.context).inflate(com.vallalix.app.R.layout.item_app_home_estate_rental, parent, false))
                }
                else -> {
                    EstateHolder(LayoutInflater.from(parent.context).inflate(com.vallalix.app.R.layout.item_app_home_estate_other, parent, false))
                }
            }
        }
    }

    /**
     * An inner class, so each instance holds a reference to its enclosing holder; it shows each
     * tag string in its own label item.
     */
    private inner class LabelAdapter(context: Context) : BaseRecyclerAdapter<String>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(com.vallalix.app.R.layout.item_app_home_estate_label, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
            holder.itemView.findViewById<TextView>(com.vallalix.app.R.id.tvLabel).text = bean
        }
    }
}
