/*
 * Loads a paged list of houses for one agent's store from the server and shows them as cards in a
 * two-column staggered grid, each card with its own wrapping row of tags. setType and setId only
 * store values; searchStoreHouseList reads them when it builds each request, so they must be set
 * before initViews sends the first page. After initViews, onSelect retries page 1 only while
 * nothing has loaded yet, and refresh reloads page 1. Pull-down, load-more and those entry points
 * all go through searchStoreHouseList, which either replaces or appends the adapter's data.
 */
package com.vallalix.estate.fragment

import android.content.Context
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.config.divider.GridDecoration
import com.base.library.controller.LoadingHelper
import com.base.library.fragment.BaseFm
import com.base.library.setMultipleClick
import com.base.library.showError
import com.base.library.utils.DisplayUtil
import com.base.library.utils.JsonUtil
import com.base.library.view.HomeTabButton
import com.google.android.flexbox.FlexboxLayoutManager
import com.vallalix.estate.R
import com.vallalix.estate.bean.MarketingHouseListBean
import com.vallalix.estate.config.HttpConfig
import com.vallalix.estate.ui.HouseDetailsNewUI
import com.vallalix.estate.ui.HouseDetailsRentalUI
import com.vallalix.estate.ui.HouseDetailsSecondUI
import com.fensator.app.config.glide.BaseGlideApp
import com.shihang.pulltorefresh.PullRecyclerView
import kotlinx.android.synthetic.main.fm_marketing_store_preview.*
import kotlinx.android.synthetic.main.item_marketing_my_store_tag.view.*
import kotlinx.android.synthetic.main.item_marketing_preview_my_store.view.*

class MarketingPreviewMyStoreFm : BaseFm() {

    // Created in initViews; its isLoading and isSuccess flags decide whether onSelect sends
    // another first-page request.
    private lateinit var loadingHelper: LoadingHelper

    override fun getLayout(): Int {
        return R.layout.fm_marketing_store_preview
    }

    // Before initViews runs, init is false, so the uninitialised loadingHelper is never touched;
    // afterwards page 1 is requested only if no request is marked in flight and none has
    // succeeded.
    override fun onSelect(index: Int, button: HomeTabButton?) {
        if (init) {
            if (!loadingHelper.isLoading && !loadingHelper.isSuccess) {
                loadingHelper.showLoadingView()
                searchStoreHouseList(true, 1)
            }
        }
    }

    // Set to true only at the end of initViews, after loadingHelper and marketingAdapter exist, so
    // onSelect and refresh can use them.
    private var init = false
    override fun initViews() {
        loadingHelper = LoadingHelper(context)
        val divider = DisplayUtil.dp2px(5f)
        // Two vertical columns, with a 5dp gap both across and down between cards.
        pullView.swipeRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        pullView.swipeRecyclerView.addItemDecoration(GridDecoration(context).setDivider(divider, divider))
        marketingAdapter = MarketingAdapter(context)
        pullView.setPullEnable(true, true)
        // PullRecyclerView supplies the page number and whether the user pulled down to refresh or
        // up to load more.
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                searchStoreHouseList(isRefresh,page)
            }
        })
        pullView.swipeRecyclerView.adapter = marketingAdapter
        searchStoreHouseList(true, 1)
        init = true
    }

    private var type: String? = null
    // Returns this so calls can be chained, as in
    // MarketingPreviewMyStoreFm().setType(type).setId(id).
    fun setType(type: String?): MarketingPreviewMyStoreFm {
        this.type = type
        return this
    }

    private var agentId: String? = null
    fun setId(id: String?): MarketingPreviewMyStoreFm {
        this.agentId = id
        return this
    }

    // Does nothing before initViews, because initViews sends the first request itself.
    fun refresh(): MarketingPreviewMyStoreFm {
        if (init)
            searchStoreHouseList(true, 1)
        return this
    }

    // Every request asks for a fixed page size of 10; type and agentId are read here, so their
    // latest values are used.
    private fun searchStoreHouseList(isRefresh: Boolean, page: Int) {
        val map = HttpConfig.createJsonParams()
        map.addProperty("type", type)
        map.addProperty("agentId", agentId)
        map.addProperty("page", page)
        map.addProperty("pageSize", 10)
        // A request in flight counts as loading until its answer arrives, so onSelect sends none.
        loadingHelper.isLoading = true
        context.jsonHttp(HttpConfig.getStoreHouseList(map), map) { success, data ->
            loadingHelper.closeLoadingView()
            // The answer is parsed even on failure so showError can use it alongside the raw data.
            val info = JsonUtil.getBean(data, MarketingHouseListBean::class.java)
            // All four checks must pass; otherwise the error is shown and the pull view is told
            // this load failed.
            if (success && info != null && info.httpCheck() && info.data != null) {
                loadingHelper.isSuccess = true
                // A refresh's items decide the hint; a later page leaves it as it is.
                if (isRefresh) tvHint.visibility = if (info.data?.items.isNullOrEmpty()) View.VISIBLE else View.GONE

                if (isRefresh) {
                    marketingAdapter.resetNotify(info.data?.items)
                } else {
                    marketingAdapter.addNotify(info.data?.items)
                }
                // The second argument tells the pull view whether more pages remain; comparing the
                // nullable result with true turns null into false.
                pullView.loadFinish(isRefresh, info.data?.hasNext(page) == true)
            } else {
                context.showError(data, info)
                pullView.loadError(isRefresh)
            }
        }
    }

    private lateinit var marketingAdapter: MarketingAdapter

    // Fills one card per listing, choosing newHouse, saleHouse or rentHouse by the type string.
    inner class MarketingAdapter(context: Context) :
        BaseRecyclerAdapter<MarketingHouseListBean.MarketingHouseList>(context) {

        /**
         * Each card gets its own TagsAdapter once, here, so binding only swaps its data; nested
         * scrolling is off so the tag list does not scroll apart from the grid. Tag gaps are 6dp
         * and 7dp.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_marketing_preview_my_store, parent, false)
            val holder = RecyclerHolder(view)
            with(holder.itemView) {
                tagRecycler.layoutManager = FlexboxLayoutManager(parent.context)
                tagRecycler.isNestedScrollingEnabled = false
                val dividerH = DisplayUtil.dp2px(6f)
                val dividerV = DisplayUtil.dp2px(7f)
                tagRecycler.addItemDecoration(GridDecoration(parent.context).setDivider(dividerH, dividerV))
                tagRecycler.adapter = TagsAdapter(parent.context)
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: MarketingHouseListBean.MarketingHouseList) {
            // A type other than these three sets no views, so a reused card keeps what it last
            // showed.
            when (bean.type) {
                "NewHouse" -> {
                    with(holder.itemView) {
                        tvContent.text = bean.newHouse?.name ?: ""
                        //位置
                        tvAddress.text = bean.newHouse?.address ?: ""
                        //均价
                        tvNum.text = "${bean.newHouse?.unitPrice ?: ""}元/m²"
                        //建面
                        var min = bean.newHouse!!.minArea ?: ""
                        // The area is cut at its last dot only when that dot sits at index 2 or
                        // later: "85.50" becomes "85", but "8.5" stays "8.5".
                        val minPointIndex = min.lastIndexOf(".")//小数点位置
                        if (minPointIndex > 1)
                            min = bean.newHouse!!.minArea!!.substring(0, minPointIndex)

                        // Same trimming for the upper bound: "120.00" becomes "120", giving "建面
                        // 85-120m²".
                        var max = bean.newHouse!!.maxArea ?: ""
                        val maxPointIndex = max.lastIndexOf(".")//小数点位置
                        if (maxPointIndex > 1)
                            max = bean.newHouse!!.maxArea!!.substring(0, maxPointIndex)
                        tvRoom.text = "建面 ${min}-${max}m²"
                        (tagRecycler.adapter as TagsAdapter).resetNotify(bean.newHouse?.tagsList)
                        // The tag row is hidden when the list is null or empty.
                        tagRecycler.visibility = if (bean.newHouse?.tagsList.isNullOrEmpty()) View.GONE else View.VISIBLE
                        BaseGlideApp.loadRound(mContext, bean.newHouse?.logo, holder.getView(R.id.iv), 5f)
                    }
                }
                "OldHouse" -> {
                    with(holder.itemView) {
                        tvContent.text = bean.saleHouse?.title ?: ""
                        // Both names go into the template without a fallback, so a null one
                        // appears as the text "null".
                        tvAddress.text = "${bean.saleHouse?.areaName} ${bean.saleHouse?.centerAreaName}"//位置
                        tvNum.text = "${bean.saleHouse?.totalPrice ?: ""}万元"//总价
                        // For example, roomCount 3, hallCount 2 and houseArea 89 give "3室2厅 89m²".
                        tvRoom.text =
                            "${bean.saleHouse?.roomCount}室${bean.saleHouse?.hallCount}厅 ${bean.saleHouse?.houseArea}m²"//户型
                        (tagRecycler.adapter as TagsAdapter).resetNotify(bean.saleHouse?.tagsList)
                        tagRecycler.visibility =
                            if (bean.saleHouse?.tagsList.isNullOrEmpty()) View.GONE else View.VISIBLE
                        BaseGlideApp.loadRound(mContext, bean.saleHouse?.logo, holder.getView(R.id.iv), 5f)
                    }
                }
                "RentHouse" -> {
                    with(holder.itemView) {
                        tvContent.text = bean.rentHouse?.title ?: ""
                        tvAddress.text = "${bean.rentHouse?.areaName} ${bean.rentHouse?.centerAreaName}"//位置
                        // A rentPrice of 2500 shows as "2500元/月"; a null price shows only "元/月".
                        tvNum.text = "${bean.rentHouse?.rentPrice ?: ""}元/月"//月租
                        tvRoom.text =
                            "${bean.rentHouse?.roomCount}室${bean.rentHouse?.hallCount}厅 ${bean.rentHouse?.houseArea}m²"//户型
                        (tagRecycler.adapter as TagsAdapter).resetNotify(bean.rentHouse?.tagsList)
                        tagRecycler.visibility =
                            if (bean.rentHouse?.tagsList.isNullOrEmpty()) View.GONE else View.VISIBLE
                        BaseGlideApp.loadRound(mContext, bean.rentHouse?.logo, holder.getView(R.id.iv), 5f)
                    }
                }
            }

            // A tap opens the detail screen that matches the same type string, passing the
            // listing's id; any other type opens nothing.
            holder.itemView.setMultipleClick {
                when(bean.type){
                    "NewHouse"->{
                        HouseDetailsNewUI.start(mContext, bean.id)
                    }
                    "OldHouse"->{
                        HouseDetailsSecondUI.start(mContext,bean.id)
                    }
                    "RentHouse"->{
                        HouseDetailsRentalUI.start(mContext,bean.id)
                    }
                }
            }
        }
    }

    // Shows each tag string as one tvTag item inside a card's flexbox row.
    inner class TagsAdapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_marketing_my_store_tag, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
            holder.itemView.tvTag.text = bean
        }
    }

}
