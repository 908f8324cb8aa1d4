/*
 * A recycler adapter for balance records. Each row is inflated from the record item layout and
 * bound from one RecordBean.Record, and the inflater uses the mContext that the base adapter
 * holds.
 */
package com.vallalix.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.vallalix.app.R
import com.vallalix.app.bean.RecordBean

/**
 * One wallet record per row: its type, date and amount.
 */
class RecordAdapter(context: Context) : BaseRecyclerAdapter<RecordBean.Record>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_app_record, parent, false)
        return RecyclerHolder(view)
    }

    /**
     * The three fields reach the view exactly as received, with no date or amount formatting here.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, bean: RecordBean.Record) {
        holder.setText(R.id.tvTitle, bean.transactionTypeName)
        holder.setText(R.id.tvDate, bean.createDate)
        holder.setText(R.id.tvAmount, bean.amount)
    }
}
