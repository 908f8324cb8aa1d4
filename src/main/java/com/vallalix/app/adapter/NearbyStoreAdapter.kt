/*
 * Lists nearby stores with name, distance, address and a rounded picture, and nests a LabelAdapter
 * in each row for the store's labels. The nested label list is set up once per view holder; later
 * binds of a recycled holder only hand the new labels to the existing adapter. Tapping a row opens
 * StoreDetailsUI with that store's id.
 */
package com.vallalix.app.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.config.divider.GridDecoration
import com.base.library.utils.DisplayUtil
import com.google.android.flexbox.FlexboxLayoutManager
import com.vallalix.app.R
import com.vallalix.app.bean.Store
import com.vallalix.app.ui.StoreDetailsUI
import com.fensator.app.config.glide.BaseGlideApp

class NearbyStoreAdapter(mContext: Context) : BaseRecyclerAdapter<Store>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_app_nearby_store, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: Store) {
        holder.itemView.findViewById<TextView>(R.id.tvName).text = bean.storeName
        holder.itemView.findViewById<TextView>(R.id.tvDistance).text = bean.distanceStr
        holder.itemView.findViewById<TextView>(R.id.tvAddress).text = bean.address
        BaseGlideApp.loadRound(mContext, bean.picture, holder.itemView.findViewById<ImageView>(R.id.ivIcon), 2f)
        // The nullable cast yields null only while this holder's label list has no adapter yet,
        // which marks the holder's first bind.
        val adapter = holder.itemView.findViewById<RecyclerView>(R.id.labelRecycler).adapter as LabelAdapter?
        if (adapter == null) {
            // 8 dp converted to pixels, used for both spacing arguments of the label divider.
            val dp = DisplayUtil.dp2px(8f)
            holder.itemView.findViewById<RecyclerView>(R.id.labelRecycler).layoutManager = FlexboxLayoutManager(mContext)
            holder.itemView.findViewById<RecyclerView>(R.id.labelRecycler).isNestedScrollingEnabled = false
            holder.itemView.findViewById<RecyclerView>(R.id.labelRecycler).addItemDecoration(
                GridDecoration(mContext).setDivider(dp, dp)
            )
            holder.itemView.findViewById<RecyclerView>(R.id.labelRecycler).adapter =
                LabelAdapter(mContext, bean.labels)
            // Forward touches on the label list to the item so the whole row stays clickable
            holder.itemView.findViewById<RecyclerView>(R.id.labelRecycler)
                .setOnTouchListener { _, motionEvent -> holder.itemView.onTouchEvent(motionEvent) }
        } else {
            // The layout manager, decoration and touch forwarding remain from the first bind.
            // Adding them again would stack a second divider on the same list.
            adapter.resetNotify(bean.labels)
        }
        // Set on every bind, so the row opens the store it currently shows.
        holder.itemView.setOnClickListener {
            StoreDetailsUI.start(mContext, bean.id)
        }
    }


}
