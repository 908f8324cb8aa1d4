/*
 * Lists one goods' evaluations in a pull-to-refresh list, ten per page. setId must be called
 * before the view is set up. initViews then builds the list with an empty view and starts a
 * refresh. Each refresh or load-more from the list calls loadData with the page to fetch. A
 * refresh replaces the rows and a load-more appends to them. The empty view shows either the
 * no-evaluations text or the request's error text.
 */
package com.vallalix.mall.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.TextView
import com.base.library.fragment.BaseFm
import com.base.library.getError
import com.base.library.utils.JsonUtil
import com.vallalix.mall.R
import com.vallalix.mall.adapter.CommodityEvaluateAdapter
import com.vallalix.mall.bean.EvaluateBean
import com.vallalix.mall.http.HttpConfig
import com.shihang.pulltorefresh.PullRecyclerView

/**
 * The goods' evaluations, a page at a time.
 */
class ZxhzCommodityEvaluateFm : BaseFm() {
    override fun getLayout(): Int = R.layout.mall_fm_commodity_evaluate

    /**
     * Because this is lateinit, reading it before setId throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var id: String
    private lateinit var adapter: CommodityEvaluateAdapter
    private lateinit var pullView: PullRecyclerView
    private lateinit var tvMessage: TextView

    /**
     * This must be called before initViews, which loads the evaluations of this goods.
     */
    fun setId(id: String): ZxhzCommodityEvaluateFm {
        this.id = id
        return this
    }

    override fun initViews() {
        pullView = getView(R.id.pullView)
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context)
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, pullView, false)
        tvMessage = emptyView.findViewById(R.id.tvMessage)
        tvMessage.text = "暂无评价"
        adapter = CommodityEvaluateAdapter(context)
        pullView.setAdapter(adapter, emptyView)
        pullView.setPullEnable(true, true)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadData(isRefresh, page)
            }
        })
        pullView.pullRefreshing(true)
    }

    private fun loadData(isRefresh: Boolean, page: Int) {
        val params = HttpConfig.createJsonParams()
        params.addProperty("id", id)
        params.addProperty("page", page)
        params.addProperty("pageSize", 10)
        context.jsonHttp(HttpConfig.sign(HttpConfig.EvaluateList, params), params) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, EvaluateBean::class.java)
            val data = bean?.data
            // A failed call, a failed check or missing data all lead to the error branch.
            if (isSuccess && bean != null && bean.httpCheck() && data != null) {
                if (isRefresh) adapter.resetNotify(data.items) else adapter.addNotify(data.items)
                // Restores the empty text, because an earlier failure may have replaced it with an
                // error.
                tvMessage.text = "暂无评价"
                pullView.loadFinish(isRefresh, data.hasNext(page))
            } else {
                pullView.loadError(isRefresh)
                // The error text goes into the same empty view that normally shows the
                // no-evaluations message.
                tvMessage.text = context.getError(result, bean)
            }
        }
    }
}
