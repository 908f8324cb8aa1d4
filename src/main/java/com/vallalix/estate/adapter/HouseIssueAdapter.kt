package com.vallalix.estate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.vallalix.estate.R
import com.vallalix.estate.bean.IssueListBean
import com.vallalix.estate.enum_.HouseType

/**
 * The questions asked about a house: the question and its answer count per row. The rows look the
 * same for every house type.
 */
class HouseIssueAdapter(context: Context, @Suppress("UNUSED_PARAMETER") houseType: HouseType) : BaseRecyclerAdapter<IssueListBean.Issue>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_estate_issue, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: IssueListBean.Issue) {
        holder.setText(R.id.tvTitle, bean.title)
        holder.setText(R.id.tvCount, "${bean.answerCount}个回答")
    }
}
