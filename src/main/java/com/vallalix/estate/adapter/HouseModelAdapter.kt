/*
 * Binds floor-plan models to item_estate_house_model rows. Each bind loads the plan picture
 * through loadRound and writes name, area and price as given.
 */
package com.vallalix.estate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.fensator.app.config.glide.BaseGlideApp
import com.vallalix.estate.R
import com.vallalix.estate.bean.HouseModelBean

/**
 * A new house's models: plan picture, name, area and price per row.
 */
class HouseModelAdapter(context: Context) : BaseRecyclerAdapter<HouseModelBean.HouseModel>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_estate_house_model, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: HouseModelBean.HouseModel) {
        // loadRound receives the adapter's context, the model's picture and this row's image view.
        BaseGlideApp.loadRound(mContext, bean.picture, holder.getView(R.id.iv), 5f)
        holder.setText(R.id.tvName, bean.name)
        // area and price are strings from the bean, and this code adds no units or formatting to
        // them.
        holder.setText(R.id.tvArea, bean.area)
        holder.setText(R.id.tvPrice, bean.price)
    }
}
