/*
 * Shows the user's collected commodities in a two-column pull-to-refresh grid, loads them from the
 * server in pages of ten, and lets each one be opened or removed. onCreate sets up the grid, the
 * empty view and the adapter, then starts a refresh that the pull listener routes to loadData.
 * loadData either replaces or appends adapter rows, depending on isRefresh, and tells pullView
 * whether more pages exist. The inner adapter binds each row, opens the detail screen on click,
 * and on a confirmed long press deletes the entry on the server before removing it locally.
 */
package com.melvorio

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.bean.BaseBean
import com.base.library.config.OnMultiClickListener
import com.base.library.config.divider.GridDecoration
import com.base.library.dialog.MessageDialog
import com.base.library.getError
import com.base.library.showError
import com.base.library.showToast
import com.base.library.ui.BaseUI
import com.base.library.utils.DisplayUtil
import com.base.library.utils.JsonUtil
import com.google.gson.JsonObject
import com.vallalix.mall.R
import com.vallalix.mall.bean.CollectDataBean
import com.vallalix.mall.http.HttpConfig
import com.vallalix.mall.ui.MallWhiteActionBarUI
import com.vallalix.mall.ui.ZxhzCommodityDetailsUI
import com.fensator.app.VallaLixApplication
import com.fensator.app.config.glide.BaseGlideApp
import com.shihang.pulltorefresh.PullRecyclerView
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.mall_ui_collect_commodity_list.*

class ZxhzCollectCommodityListUI:MallWhiteActionBarUI(){

    private lateinit var adapter: CollectCommodityAdapter
    // Points into the empty view, so loadData can swap its text between the empty message and an
    // error message.
    private lateinit var tvMessage: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_ui_collect_commodity_list)
        MobclickAgent.onEvent(VallaLixApplication.getInstance(), "027")
        setNightStatus()
        getTitleHelper().showBack(true, 0)
        getTitleHelper().showTitle(true, R.string.mall_ui_collect_wares_title)
        getTitleHelper().setActionBarLine(true)

        pullView.swipeRecyclerView.layoutManager = GridLayoutManager(this, 2)
        pullView.swipeRecyclerView
            .addItemDecoration(GridDecoration(this)
                .setBorder(DisplayUtil.dp2px(15f)).setSize(10f, 10f)
            )
        // attachToRoot is false because pullView.setAdapter receives the view and places it
        // itself. Passing pullView only supplies layout params.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty,pullView,false)
        tvMessage = emptyView.findViewById(R.id.tvMessage)
        tvMessage.setText(R.string.mall_ui_collect_commodity_empty)

        adapter = CollectCommodityAdapter(this)
        pullView.setAdapter(adapter,emptyView)
        pullView.setPullEnable(true,true)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadData(isRefresh, page)
            }
        })

        // Starts the first load without a user gesture. The listener above turns it into
        // loadData(true, page).
        pullView.pullRefreshing(true)
    }

    // The default page of 1 is unused by the listener call, which always passes the page from
    // pullView.
    private fun loadData(isRefresh: Boolean, page: Int = 1){
        val body = HttpConfig.createJsonParams()
        body.addProperty("page",page)
        body.addProperty("pageSize", 10)
        jsonHttp(HttpConfig.myZxhzCollectCommodity(body),body, fun(isSuccess: Boolean, result: String) {
            val bean = JsonUtil.getBean(result, CollectDataBean::class.java)
            // A network failure, unparsable JSON, a failed httpCheck or missing data all fall to
            // the error branch.
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null){
                if (isRefresh) adapter.resetNotify(bean.data.items) else adapter.addNotify(bean.data.items)
                // Puts the empty message back in case an earlier failed load left error text in
                // tvMessage.
                if (adapter.itemCount == 0) tvMessage.setText(R.string.mall_ui_collect_commodity_empty)
                // hasNext(page) decides whether pullView keeps load-more enabled after this page.
                pullView.loadFinish(isRefresh, bean.data.hasNext(page))
            }else{
                pullView.loadError(isRefresh)
                // The same error text appears in the empty view and as a toast.
                tvMessage.text = getError(result, bean)
                showToast(tvMessage.text)
            }
        })
    }

    inner class CollectCommodityAdapter(context: Context)
        :BaseRecyclerAdapter<CollectDataBean.CollectData>(context){

        override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.mall_item_collect_commodity,parent,false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder,bean: CollectDataBean.CollectData) {
            holder.itemView.findViewById<TextView>(R.id.tvTitle).text = bean.name
            holder.itemView.findViewById<TextView>(R.id.tvSalePrice).text = String.format(mContext.getString(R.string.dollar) + bean.salesPrice)
            BaseGlideApp.load(mContext, bean.picture, holder.itemView.findViewById<ImageView>(R.id.ivIcon))

            holder.itemView.setOnClickListener(OnMultiClickListener {
                ZxhzCommodityDetailsUI.start(mContext,bean.headerId)
            })
            // Long press asks for confirmation before removing the item from the collection
            holder.itemView.setOnLongClickListener {
                // This cast only works when the adapter was built with a BaseUI context. Here that
                // context is this activity.
                val ui = mContext as BaseUI
                MessageDialog(ui)
                    .setMessage(ui.getString(R.string.mall_delete_confrim))
                    .setConfirmClick(View.OnClickListener {
                        // adapterPosition is read when Confirm is clicked, not at bind time, so it
                        // reflects rows removed since this holder was bound.
                        delete(ui,bean,holder.adapterPosition)
                    })
                    .show()
                true
            }
        }

        fun delete(ui:BaseUI,bean:CollectDataBean.CollectData,position: Int){
            val body = JsonObject()
            body.addProperty("id",bean.id)
            ui.dialogJsonHttp(true, HttpConfig.deleteMyCollect(body),body, fun(isSuccess: Boolean, result: String) {
                val response = JsonUtil.getBean(result, BaseBean::class.java)
                if (isSuccess && response != null && response.httpCheck()){
                    // The local row is removed only after the server reports a successful delete.
                    // On failure the list stays unchanged.
                    datas!!.removeAt(position)
                    notifyItemRemoved(position)
                    // Rebinds the rows after the removed one so they pick up their new positions.
                    // For example, with 5 rows, removing position 2 leaves itemCount at 4 and
                    // rebinds positions 2 and 3. This is skipped when the last row was removed.
                    if (position < itemCount)notifyItemRangeChanged(position,itemCount - position)
                }else{
                    ui.showError(result,response)
                }
            })
        }

    }


}
