/*
 * Shows a store's coupons in a list inside a dialog with no title bar. A tap on a coupon's take
 * button is reported to the onTake callback that the opener passed in. The caller fills the list
 * with setCouponData. The dialog never changes a coupon's state itself, so after the caller
 * updates a coupon it calls notifyDataSetChanged to make the rows read it again.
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
import com.vallalix.mall.bean.DiscountCoupon

/**
 * The store's coupons, each with a button to take it; a coupon already taken shows so.
 */
class DiscountCouponDialog(activity: Activity, private val onTake: (DiscountCoupon?) -> Unit) : Dialog(activity) {

    private val adapter = CouponAdapter(activity)

    init {
        // A window feature can only be requested before setContentView; Android throws if it is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_mall_discount_coupon)
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DiscountCouponDialog.adapter
        }
        findViewById<TextView>(R.id.btnClose).setOnClickListener { dismiss() }
    }

    fun setCouponData(coupons: List<DiscountCoupon>?) {
        adapter.resetNotify(coupons)
    }

    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    private inner class CouponAdapter(context: Context) : BaseRecyclerAdapter<DiscountCoupon>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_discount_coupon, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: DiscountCoupon) {
            holder.setText(R.id.tvCoupon, "满${bean.fillAmount}减${bean.reduceAmount}")
            // Only the string "1" in receive counts as taken; null or any other value leaves the
            // button enabled.
            val taken = "1" == bean.receive
            holder.getView<TextView>(R.id.btnTake).apply {
                text = if (taken) "已领取" else "领取"
                isEnabled = !taken
                // The listener is also set on taken coupons, but a disabled button doesn't deliver
                // clicks.
                setOnClickListener { onTake(bean) }
            }
        }
    }
}
