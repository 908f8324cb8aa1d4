/*
 * Shows search results for a keyword and an optional brand id taken from the launching intent, as
 * a two-column list under sales, price and store tabs. Selecting a tab goes through tabChange,
 * which resets the tab indicators, clears the list and starts a fresh load. getParams builds every
 * list request body from the selected tab, the price icon state and the filter panel. On the sales
 * and price tabs, a refresh first asks for a matching store and fills the list header with it, and
 * only then requests page 1 of commodities. Paging calls the commodity or store loader directly,
 * and the filter panel's options are fetched on demand.
 */
package com.melvorio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.base.library.config.divider.GridDecoration
import com.base.library.http.HttpManager
import com.base.library.showError
import com.base.library.ui.FullUI
import com.base.library.utils.DisplayUtil
import com.base.library.utils.JsonUtil
import com.google.gson.JsonObject
import com.vallalix.mall.R
import com.vallalix.mall.bean.CommodityBean
import com.vallalix.mall.bean.MallFilterBean
import com.vallalix.mall.bean.MatchingStoreBean
import com.vallalix.mall.bean.StoreListBean
import com.vallalix.mall.http.HttpConfig
import com.vallalix.mall.view.SearchFilterView
import com.fensator.app.VallaLixApplication
import com.fensator.app.config.glide.BaseGlideApp
import com.shihang.pulltorefresh.PullRecyclerView
import com.melvorio.adapter.ZxhzSearchResultAdapter

class ZxhzSearchResultUI : FullUI() {

    /**
     * Search text from the KEYWORD extra, or null when the extra is absent. It is sent with every
     * list and filter request and handed back to the matching screen when the keyword or cancel
     * button is tapped.
     */
    private var keyword: String? = null
    /**
     * Brand id from the TYPE extra. getParams sends it as brandId, but a BrandId entry in the
     * filter data overwrites it in the same JsonObject, with an empty string when no brand is
     * picked.
     */
    private var brandId: String? = null
    /**
     * A single decoration instance is added once in onCreate, and tabChange changes its spacing in
     * place for the store list or the grid, so it is never added a second time.
     */
    private lateinit var itemDecoration: GridDecoration
    private lateinit var adapter: ZxhzSearchResultAdapter
    /**
     * Header row of the list that holds the matched store card and the empty-state text passed to
     * the adapter; tabChange and onNewIntent hide the store card before a new search.
     */
    internal lateinit var headerView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_mall_search_result)
        //顶部状态栏适配
        initStatusBarHeight(findViewById<FrameLayout>(R.id.titleLayout))

        // The filter panel stays hidden until the screen button opens it.
        findViewById<SearchFilterView>(R.id.filterLayout).visibility = View.GONE

        setNightStatus()

        //点击事件
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }
        // Cancel and the keyword text both reopen the matching screen with the current keyword so
        // the search can be edited.
        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            ZxhzSearchMatchingUI.start(this, keyword)
        }
        findViewById<ImageView>(R.id.btnQrCode).setOnClickListener {
            (applicationContext as VallaLixApplication).openQrCodeUI(this)
        }
        findViewById<TextView>(R.id.tvKeyword).setOnClickListener {
            ZxhzSearchMatchingUI.start(this, keyword)
        }

        // Passing the inverse of the price icon's selection toggles the sort direction, and
        // tabChange does not return early for the price tab, so each tap reloads. Example: coming
        // from sales, the icon is unselected, so the first tap sends goodsSortType 1 and the
        // second sends 0.
        findViewById<ConstraintLayout>(R.id.btnPrice_ll).setOnClickListener { view ->
            val ivPrice = findViewById<ImageView>(R.id.ivPrice)
            tabChange(view, !ivPrice.isSelected)
        }
        findViewById<ConstraintLayout>(R.id.btnSale_ll).setOnClickListener { view ->
            tabChange(view)
        }
        findViewById<ConstraintLayout>(R.id.btnStore_ll).setOnClickListener { view ->
            tabChange(view)
        }
        val btnSaleLl = findViewById<ConstraintLayout>(R.id.btnSale_ll)
        btnSaleLl.isSelected = true

        // Filter data is requested only when the panel reports none, and loadFilterData shows the
        // panel after a successful load; later taps just show it again.
        findViewById<ConstraintLayout>(R.id.btnScreen_ll).setOnClickListener {
            if (!findViewById<SearchFilterView>(R.id.filterLayout).hasData) {
                loadFilterData()
            } else {
                findViewById<SearchFilterView>(R.id.filterLayout).visibility = View.VISIBLE
            }
        }
        // Applying filters reloads from page 1 on the current tab: the store list on the store
        // tab, otherwise the matching store followed by commodities.
        findViewById<SearchFilterView>(R.id.filterLayout).setFilterListener(object : SearchFilterView.FilterListener {
            override fun filter() {
                val storeLl = findViewById<ConstraintLayout>(R.id.btnStore_ll)
                if (storeLl.isSelected) {
                    loadStoreList(true)
                } else {
                    loadMatchingStore()
                }
            }
        })

        val activity = this
        val layoutManager = GridLayoutManager(activity, 2)
        // Each row has two spans, and the adapter decides per position how many spans an item
        // takes. The lookup reads the lateinit adapter, which is assigned further down in
        // onCreate.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter.getSpanSize(position, layoutManager.spanCount)
            }
        }

        findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView.layoutManager = layoutManager
        // On the grid tabs, 10dp serves as both the divider and the outer border.
        val space = DisplayUtil.dp2px(10f)
        itemDecoration = GridDecoration(activity).setDivider(space, space).setBorder(space)
        findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView.addItemDecoration(itemDecoration)
        //头布局
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_mall_search_commodity_store, findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView, false)
        // The header is inflated with the RecyclerView as its parent but not attached to it, then
        // registered as a list header so it scrolls with the results; its tvEmpty view is handed
        // to the adapter.
        findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView.addHeaderView(headerView)
        adapter = ZxhzSearchResultAdapter(activity, headerView.findViewById<TextView>(R.id.tvEmpty))
        findViewById<PullRecyclerView>(R.id.pullView).setAdapter(adapter)
        findViewById<PullRecyclerView>(R.id.pullView).setPullEnable(true, true)
        findViewById<PullRecyclerView>(R.id.pullView).setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                // Pull events are routed by the adapter's current content type, not by the
                // selected tab. Refreshing a non-store list goes back through loadMatchingStore so
                // the store card is refreshed too, while loading more only fetches the next
                // commodity page.
                if (adapter.currentAdapterType == ZxhzSearchResultAdapter.storeType) {
                    loadStoreList(isRefresh, page)
                } else {
                    if (isRefresh) {
                        loadMatchingStore()
                    } else {
                        searchCommodity(isRefresh, page)
                    }
                }
            }
        })

        // Both extras may be null; in that case the keyword label keeps its layout text.
        keyword = intent.getStringExtra(KEYWORD)
        brandId = intent.getStringExtra(TYPE)
        if (keyword != null) {
            findViewById<TextView>(R.id.tvKeyword).text = keyword
        }
        // Sales is already selected at this point, so this call returns at the early check without
        // loading; the next lines hide the store card, call pullRefreshing(true) and disable the
        // price icon themselves.
        tabChange(btnSaleLl)
        headerView.findViewById<ConstraintLayout>(R.id.storeInfoLayout).visibility = View.GONE
        findViewById<PullRecyclerView>(R.id.pullView).pullRefreshing(true)
        findViewById<ImageView>(R.id.ivPrice).isEnabled = false
    }

    /**
     * Re-reads the extras for a new search on the running screen and always returns to the sales
     * tab.
     */
    override fun onNewIntent(intent: Intent) {
        keyword = intent.getStringExtra(KEYWORD)
        brandId = intent.getStringExtra(TYPE)
        if (keyword != null) {
            findViewById<TextView>(R.id.tvKeyword).text = keyword
        }
        val btnSaleLl = findViewById<ConstraintLayout>(R.id.btnSale_ll)
        // If sales is already the selected tab, tabChange returns early, so the old store header is
        // hidden and the list is reloaded explicitly below; any other tab is reloaded by tabChange.
        val reload = btnSaleLl.isSelected
        tabChange(btnSaleLl)
        if (reload) {
            headerView.findViewById<ConstraintLayout>(R.id.storeInfoLayout).visibility = View.GONE
            loadMatchingStore()
        }
    }

    /**
     * 分类改变
     * @param tab 被点击的标签
     * @param priceSort 价格排序图标是否选中
     */
    private fun tabChange(tab: View, priceSort: Boolean = false) {
        // Tapping sales or store again is ignored, while price always continues so a repeated tap
        // can flip the sort order.
        if (tab.isSelected && tab != findViewById<ConstraintLayout>(R.id.btnPrice_ll)) return

        // Exactly one tab is selected afterwards, and view_1, view_2 and view_3 act as the
        // indicators for sales, price and store.
        findViewById<ConstraintLayout>(R.id.btnPrice_ll).isSelected = false
        findViewById<ConstraintLayout>(R.id.btnSale_ll).isSelected = false
        findViewById<ConstraintLayout>(R.id.btnStore_ll).isSelected = false

        tab.isSelected = true
        if (findViewById<ConstraintLayout>(R.id.btnSale_ll).isSelected) {
            findViewById<View>(R.id.view_1).visibility = View.VISIBLE
            findViewById<View>(R.id.view_2).visibility = View.GONE
            findViewById<View>(R.id.view_3).visibility = View.GONE
        }
        if (findViewById<ConstraintLayout>(R.id.btnPrice_ll).isSelected) {
            findViewById<View>(R.id.view_1).visibility = View.GONE
            findViewById<View>(R.id.view_2).visibility = View.VISIBLE
            findViewById<View>(R.id.view_3).visibility = View.GONE
        }
        if (findViewById<ConstraintLayout>(R.id.btnStore_ll).isSelected) {
            findViewById<View>(R.id.view_1).visibility = View.GONE
            findViewById<View>(R.id.view_2).visibility = View.GONE
            findViewById<View>(R.id.view_3).visibility = View.VISIBLE
        }
        // The price arrow is enabled only on the price tab, where it carries the sort direction.
        // On the other tabs it is reset to unselected, so the next price tap passes true.
        if (tab == findViewById<ConstraintLayout>(R.id.btnPrice_ll)) {
            findViewById<ImageView>(R.id.ivPrice).isEnabled = true
            findViewById<ImageView>(R.id.ivPrice).isSelected = priceSort
        } else {
            findViewById<ImageView>(R.id.ivPrice).isEnabled = false
            findViewById<ImageView>(R.id.ivPrice).isSelected = false
        }

        // Before loading, the store card is hidden, requests tagged with this activity are
        // cancelled and the list is cleared, so responses still pending for the previous tab, if
        // tagged this way, do not reach the cleared list.
        headerView.findViewById<ConstraintLayout>(R.id.storeInfoLayout).visibility = View.GONE
        HttpManager.cancelHttpWithTag(this)
        adapter.cleanNotify()
        findViewById<PullRecyclerView>(R.id.pullView).pullRefreshing(false)

        val space = DisplayUtil.dp2px(10f)
        // The store list sets the first divider and border values to 0 and keeps 10dp for the
        // others, while the grid tabs restore 10dp for all of them on the same decoration object.
        if (findViewById<ConstraintLayout>(R.id.btnStore_ll).isSelected) {
            itemDecoration.setDivider(0, space).setBorder(0, space, 0, space)
            loadStoreList(true)
        } else {
            itemDecoration.setDivider(space, space).setBorder(space)
            loadMatchingStore()
        }
    }

    /**
     * Builds the body shared by the matching-store, commodity and store-list requests. sortMode is
     * 1 for price, with goodsSortType 1 when the arrow is selected and 0 otherwise, and 2 for
     * sales; the store tab sends no sortMode. Example: price tab, arrow selected, page 3 gives
     * sortMode 1, goodsSortType 1, page 3, pageSize 10.
     */
    private fun getParams(page: Int): JsonObject {
        val params = HttpConfig.createJsonParams()
        when {
            findViewById<ConstraintLayout>(R.id.btnPrice_ll).isSelected -> {
                params.addProperty("sortMode", "1")
                params.addProperty("goodsSortType", if (findViewById<ImageView>(R.id.ivPrice).isSelected) "1" else "0")
            }
            findViewById<ConstraintLayout>(R.id.btnSale_ll).isSelected -> params.addProperty("sortMode", "2")
        }
        params.addProperty("page", page)
        params.addProperty("pageSize", 10)
        params.addProperty("brandId", brandId)
        params.addProperty("keyword", keyword)
        //筛选参数
        findViewById<SearchFilterView>(R.id.filterLayout)?.datas?.let {
            it.forEach {
                when (it.value) {
                    "CateId" -> params.addProperty("cateId", findViewById<SearchFilterView>(R.id.filterLayout).selectCate?.get(it.value)?.id ?: "")
                    "BrandId" -> params.addProperty("brandId", findViewById<SearchFilterView>(R.id.filterLayout).selectCate?.get(it.value)?.id ?: "")
                    else -> params.addProperty(it.value, findViewById<SearchFilterView>(R.id.filterLayout).selectCate?.get(it.value)?.id ?: "")
                }
            }
        }
        // The price range and minimum quantity come straight from the panel's current fields.
        params.addProperty("minPrice", findViewById<SearchFilterView>(R.id.filterLayout)?.minPrice)
        params.addProperty("maxPrice", findViewById<SearchFilterView>(R.id.filterLayout)?.maxPrice)
        params.addProperty("minQuantity", findViewById<SearchFilterView>(R.id.filterLayout)?.number)
        return params
    }

    /**
     * 匹配到的店铺
     */
    private fun loadMatchingStore() {
        // Always uses page 1 because this call starts a refresh. Its success handler chains to
        // searchCommodity(true) whether or not a store matched, so the commodity request waits for
        // this response.
        val params = getParams(1)
        jsonHttp(HttpConfig.searchMatchingStore(params), params, { isSuccess, responseInfo ->
            val bean = JsonUtil.getBean(responseInfo, MatchingStoreBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                // When a store matches, the header card is shown and tapping it opens that store's
                // details; with no data, the card keeps whatever visibility it already had.
                bean.data?.let { store ->
                    headerView.findViewById<ConstraintLayout>(R.id.storeInfoLayout).visibility = View.VISIBLE
                    headerView.findViewById<ConstraintLayout>(R.id.storeInfoLayout).setOnClickListener { ZxhzStoreDetailsInfoUI.start(this@ZxhzSearchResultUI, store.storeId) }
                    BaseGlideApp.loadCircle(this@ZxhzSearchResultUI, store.logo, headerView.findViewById(R.id.ivLogo))
                    BaseGlideApp.loadRound(this@ZxhzSearchResultUI, store.defaultPicture, headerView.findViewById(R.id.ivIcon), 5f)
                    headerView.findViewById<TextView>(R.id.tvName).text = store.storeName
                    // The fan text is the collection count followed by the localized fans label.
                    headerView.findViewById<TextView>(R.id.tvFans).text = String.format(store.collectionNum.toString() + getString(R.string.mall_fans))
                }
                searchCommodity(true)
            } else {
                // A failed store lookup ends the refresh with an error and skips the commodity
                // search entirely.
                findViewById<PullRecyclerView>(R.id.pullView).loadError(true)
                showError(responseInfo, bean)
            }
        })
    }

    /**
     * 搜索商品
     */
    private fun searchCommodity(isRefresh: Boolean, page: Int = 1) {
        val params = getParams(page)
        jsonHttp(HttpConfig.searchCommodity(params), params, { isSuccess, responseInfo ->
            val bean = JsonUtil.getBean(responseInfo, CommodityBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                // A refresh replaces the list with commodities and a later page is appended;
                // hasNext(page) tells the pull view whether more pages remain.
                if (isRefresh) {
                    adapter.resetCommodityNotify(bean.data!!.items)
                } else {
                    adapter.addNotify(bean.data!!.items)
                }
                findViewById<PullRecyclerView>(R.id.pullView).loadFinish(isRefresh, bean.data!!.hasNext(page), false)
            } else {
                // Every failure is reported to the pull view, but a message is shown only for
                // refreshes, not for failed page loads.
                findViewById<PullRecyclerView>(R.id.pullView).loadError(isRefresh)
                if (isRefresh) {
                    showError(responseInfo, bean)
                }
            }
        })
    }

    /**
     * 搜索店铺
     */
    private fun loadStoreList(isRefresh: Boolean, page: Int = 1) {
        // Same flow as searchCommodity but for the store search, with a refresh resetting the
        // adapter to store items; the pull listener routes paging here when the adapter reports
        // the store type.
        val params = getParams(page)
        jsonHttp(HttpConfig.searchStoreList(params), params, { isSuccess, responseInfo ->
            val bean = JsonUtil.getBean(responseInfo, StoreListBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                if (isRefresh) {
                    adapter.resetStoreNotify(bean.data!!.items)
                } else {
                    adapter.addNotify(bean.data!!.items)
                }
                findViewById<PullRecyclerView>(R.id.pullView).loadFinish(isRefresh, bean.data!!.hasNext(page), false)
            } else {
                findViewById<PullRecyclerView>(R.id.pullView).loadError(isRefresh)
                if (isRefresh) {
                    showError(responseInfo, bean)
                }
            }
        })
    }

    /**
     * Fetches filter options for the current keyword only, ignoring tab and page, through
     * dialogJsonHttp; on success the panel is filled and shown.
     */
    private fun loadFilterData() {
        val params = HttpConfig.createJsonParams()
        params.addProperty("keyword", keyword)
        dialogJsonHttp(true, HttpConfig.searchFilter(params), params, { isSuccess, responseInfo ->
            val filterBean = JsonUtil.getBean(responseInfo, MallFilterBean::class.java)
            if (isSuccess && filterBean != null && filterBean.httpCheck() && (filterBean.data != null)) {
                findViewById<SearchFilterView>(R.id.filterLayout).datas = filterBean.data!!
                findViewById<SearchFilterView>(R.id.filterLayout).visibility = View.VISIBLE
            } else {
                showError(responseInfo, filterBean)
            }
        })
    }

    companion object {

        /**
         * These are the extra keys, and TYPE carries the brand id.
         */
        private const val KEYWORD = "KEYWORD"
        private const val TYPE = "TYPE"

        /**
         * Opens the screen with a keyword and an optional brand id; either may be null and is then
         * read back as null.
         */
        fun startUI(context: Context, keyword: String?, brandId: String? = null) {
            val intent = Intent(context, ZxhzSearchResultUI::class.java)
            intent.putExtra(KEYWORD, keyword)
            intent.putExtra(TYPE, brandId)
            context.startActivity(intent)
        }

    }

}
