/*
 * Binds evaluations to item_estate_evaluate rows, writing nickName, content and createTime on each
 * bind. The adapter adds no click handling.
 */
package com.vallalix.estate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.vallalix.estate.R
import com.vallalix.estate.bean.EvaluateBean

/**
 * Users' evaluations of a house: who, what and when per row.
 */
class EvaluateAdapter(context: Context) : BaseRecyclerAdapter<EvaluateBean.Evaluate>(context) {

    /**
     * attachToRoot is false, since the RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_estate_evaluate, parent, false))
    }

    /**
     * Each bind rewrites all three text views from the current bean.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, bean: EvaluateBean.Evaluate) {
        holder.setText(R.id.tvName, bean.nickName)
        holder.setText(R.id.tvContent, bean.content)
        holder.setText(R.id.tvTime, bean.createTime)
    }
}
