/*
 * Binds goods evaluations into list rows. Each row inflates item_mall_commodity_evaluate and shows
 * the writer's avatar, nickname, date and text from one Evaluate.
 */
package com.vallalix.mall.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.vallalix.mall.R
import com.vallalix.mall.bean.EvaluateBean
import com.fensator.app.config.glide.BaseGlideApp

/**
 * Goods evaluations: who, when and what.
 */
class CommodityEvaluateAdapter(context: Context) : BaseRecyclerAdapter<EvaluateBean.Evaluate>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        // Passing parent with attachToRoot false gives the row its layout params from the list
        // without adding it to the list here.
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_commodity_evaluate, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: EvaluateBean.Evaluate) {
        // The avatar is loaded cropped to a circle through the app's Glide helper.
        BaseGlideApp.loadCircle(mContext, bean.headIcon, holder.getView(R.id.ivAvatar))
        holder.setText(R.id.tvNickName, bean.nickName)
        holder.setText(R.id.tvDate, bean.createDate)
        holder.setText(R.id.tvContent, bean.content)
    }
}
