/*
 * Binds news articles to rows. Each holder inflates item_estate_article, and each bind writes the
 * article's title and createTime into it.
 */
package com.vallalix.estate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.vallalix.estate.R
import com.vallalix.estate.bean.ArticleBean

/**
 * A house's news: title and date per row.
 */
class ArticleHouseAdapter(context: Context) : BaseRecyclerAdapter<ArticleBean.Article>(context) {

    /**
     * Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_estate_article, parent, false))
    }

    /**
     * createTime is shown as the string it arrives in, with no formatting.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, bean: ArticleBean.Article) {
        holder.setText(R.id.tvTitle, bean.title)
        holder.setText(R.id.tvTime, bean.createTime)
    }
}
