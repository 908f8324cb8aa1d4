/*
 * Shows plain text labels, one per row, with no click handling. The optional labels list lets a
 * caller such as NearbyStoreAdapter create it already filled.
 */
package com.vallalix.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.vallalix.app.R

class LabelAdapter(context: Context, labels: List<String>? = null) : BaseRecyclerAdapter<String>(context, labels) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        // Inflates with the adapter's mContext rather than the parent's context.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_app_label, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
        holder.itemView.findViewById<TextView>(R.id.tvLabel).text = bean
    }
}
