/*
 * Shows a paged list of favourited stores with pull-to-refresh and load-more. onCreate connects
 * the pull view to loadData, which requests one page of ten and then either replaces or appends
 * the adapter's rows. It also tells the pull view whether another page exists. Each row opens the
 * store's details on click. A long press asks for confirmation, then delete sends a removal
 * request and, on success, removes the row locally without reloading. The empty view's label is
 * shared: it shows either the empty-list text or the last load error.
 */
package com.melvorio

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.bean.BaseBean
import com.base.library.config.OnMultiClickListener
import com.base.library.dialog.MessageDialog
import com.base.library.getError
import com.base.library.showError
import com.base.library.showToast
import com.base.library.ui.BaseUI
import com.base.library.utils.JsonUtil
import com.google.gson.JsonObject
import com.vallalix.mall.R
import com.vallalix.mall.bean.CollectDataBean
import com.vallalix.mall.http.HttpConfig
import com.vallalix.mall.ui.MallFullActionbarUI
import com.fensator.app.VallaLixApplication
import com.fensator.app.config.glide.BaseGlideApp
import com.shihang.pulltorefresh.PullRecyclerView
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.ui_mall_collect_store_list.*

/**
 * Des：商城收藏的商家列表
 *
 */
class ZxhzCollectStoreListUI : MallFullActionbarUI() {

    // Label inside the empty view; loadData rewrites it with either the empty-list text or the
    // error message.
    private lateinit var tvMessage: TextView

    private lateinit var adapter: ZxhzCollectStoreAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ui_mall_collect_store_list)
        MobclickAgent.onEvent(VallaLixApplication.getInstance(), "028")
        //设置View的模式
        setNightStatus()
        //初始化标题栏
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, R.string.mall_ui_collect_store_title)
        titleHelper.setActionBarLine(true)

        pullView.swipeRecyclerView
            .layoutManager = LinearLayoutManager(this)
        val empty = LayoutInflater.from(this)
            .inflate(R.layout.layout_empty, pullView, false)
        // The label is found in the inflated empty layout, so later text changes appear in the
        // view handed to pullView below.
        tvMessage = empty.findViewById<TextView>(R.id.tvMessage)
        tvMessage.setText(R.string.mall_ui_collect_store_empty)
        adapter = ZxhzCollectStoreAdapter(this)
        pullView.setAdapter(adapter, empty)
        pullView.setPullEnable(true, true)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadData(isRefresh, page)
            }
        })
        // Called after setPullListener, so the initial refresh already has a listener that leads
        // to loadData.
        pullView.pullRefreshing(true)
    }

    // page defaults to 1, but the pull listener always passes its own page. The request body
    // carries that page and a fixed pageSize of 10.
    private fun loadData(isRefresh: Boolean, page: Int = 1) {
        val params = HttpConfig.createJsonParams()
        params.addProperty("page", page)
        params.addProperty("pageSize", 10)
        jsonHttp(
            HttpConfig.myZxhzCollectStore(params),
            params,
            { isSuccess: Boolean, result: String ->
                val bean = JsonUtil.getBean(result, CollectDataBean::class.java)
                // A page counts as loaded only when the request succeeded, the body parsed,
                // httpCheck passed and data is present. Any other outcome takes the error branch.
                if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                    // A refresh replaces every row; a load-more appends the new items after the
                    // existing ones.
                    if (isRefresh) {
                        adapter.resetNotify(bean.data?.items)
                    } else {
                        adapter.addNotify(bean.data?.items)
                    }
                    if (adapter.itemCount == 0) {
                        tvMessage.setText(R.string.mall_ui_collect_store_empty)
                    }
                    // hasNext(page) decides whether load-more stays available. The !! holds
                    // because the condition above already checked data for null.
                    pullView.loadFinish(isRefresh, bean.data!!.hasNext(page))
                } else {
                    // The error text goes into the empty-view label and is also toasted, so it is
                    // seen whether or not rows are already on screen.
                    pullView.loadError(isRefresh)
                    tvMessage.text = getError(result, bean)
                    showToast(tvMessage.text)
                }
            })
    }

    // Nested adapter for CollectData rows. It keeps no field for the activity, so delete receives
    // the BaseUI from the long-click handler.
    class ZxhzCollectStoreAdapter(context: Context) :
        BaseRecyclerAdapter<CollectDataBean.CollectData>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_mall_collect_store, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: CollectDataBean.CollectData) {
            BaseGlideApp.load(mContext, bean.logo, holder.itemView.findViewById<ImageView>(R.id.ivIcon))
            holder.itemView.findViewById<TextView>(R.id.tvName).text = bean.storeName
            // Click opens the store details by headerId through OnMultiClickListener.
            holder.itemView.setOnClickListener(OnMultiClickListener {
                ZxhzStoreDetailsInfoUI.start(mContext, bean.headerId)
            })
            holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    // Casts the context to BaseUI, so this adapter needs a BaseUI context, as this
                    // activity provides.
                    val ui = mContext as BaseUI
                    MessageDialog(ui).setMessage(ui.getString(R.string.mall_delete_confrim))
                        .setConfirmClick(View.OnClickListener {
                            // adapterPosition is read when the user confirms, not when the long
                            // press started.
                            delete(ui, bean, holder.adapterPosition)
                        }).show()
                    return true
                }
            })
        }

        /**
         * Sends the favourite's id to the delete endpoint through dialogJsonHttp. On success it
         * removes the entry at position from datas and notifies the list.
         */
        fun delete(ui: BaseUI, data: CollectDataBean.CollectData, position: Int) {
            val params = JsonObject()
            params.addProperty("id", data.id)
            ui.dialogJsonHttp(
                true,
                HttpConfig.deleteMyCollect(params),
                params,
                { isSuccess: Boolean, result: String ->
                    val bean = JsonUtil.getBean(result, BaseBean::class.java)
                    if (isSuccess && bean != null && bean.httpCheck()) {
                        datas!!.removeAt(position)
                        notifyItemRemoved(position)
                        // Rows after the removed one shift up, so they are rebound. For example,
                        // with 5 rows, deleting position 1 leaves itemCount 4 and rebinds 3 rows
                        // from position 1. If the last row was removed, position equals itemCount
                        // and nothing is rebound.
                        if (position < itemCount) {
                            notifyItemRangeChanged(position, itemCount - position)
                        }
                    } else {
                        // On failure the list is left unchanged and the error is shown through the
                        // activity.
                        ui.showError(result, bean)
                    }
                })
        }
    }
}
