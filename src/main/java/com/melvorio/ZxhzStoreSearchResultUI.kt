/*
 * Shows a store's goods search results as a two-column grid, with three sort tabs (overall, price,
 * sales), a Screen tab that opens a filter panel, and pull-to-refresh and load-more paging. Sort
 * buttons, the search box and the filter panel all lead to loadData, which rebuilds the request
 * from the live UI state in getParams. The selected flags of the four buttons and ivPrice are that
 * shared state: tabChange sets them and getParams reads them. loadFilterData fills the panel
 * separately, and the keyword field decides when it must be fetched again.
 */
package com.melvorio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.base.library.config.divider.GridDecoration
import com.base.library.expansion.hideSoftInputFromWindow
import com.base.library.http.HttpManager
import com.base.library.showError
import com.base.library.showToast
import com.base.library.ui.FullUI
import com.base.library.utils.DisplayUtil
import com.base.library.utils.JsonUtil
import com.google.gson.JsonObject
import com.vallalix.mall.R
import com.vallalix.mall.adapter.ZxhzBaseCommodityAdapter
import com.vallalix.mall.bean.CommodityBean
import com.vallalix.mall.bean.MallFilterBean
import com.vallalix.mall.http.HttpConfig
import kotlinx.android.synthetic.main.ui_zxhz_store_search_result.*

class ZxhzStoreSearchResultUI : FullUI(), View.OnClickListener {
    companion object {
        /**
         * Opens the results screen; categoryId may be null and is later read as an empty string,
         * and keyword defaults to null.
         */
        fun startUI(context: Context, storeId: String, categoryId: String?, keyword: String? = null) {
            context.startActivity(Intent(context, ZxhzStoreSearchResultUI::class.java).apply {
                putExtra("KEYWORD", keyword)
                putExtra("ID", storeId)
                putExtra("TYPE", categoryId)
            })
        }
    }

    // The keyword the filter panel was loaded for. It starts as a value the search box will not
    // match, so the first Screen tap fetches filter data.
    private var keyword: String = "搜索关键字"
    private lateinit var storeId: String
    private lateinit var tvMessage: TextView
    // Never null after onCreate: a missing TYPE extra becomes "", so the request always carries a
    // storeCateId value.
    private lateinit var categoryId: String
    private lateinit var adapter: ZxhzBaseCommodityAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_zxhz_store_search_result)
        initStatusBarHeight(titleLayout)
        setDayStatus()

        storeId = intent.getStringExtra("ID")
        categoryId = intent.getStringExtra("TYPE") ?: ""

        // An empty box only shows a toast and sends no request. The keyboard is hidden for every
        // editor action, and returning true consumes each one.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (etSearch.text.isEmpty()) showToast(getString(R.string.mall_ui_search_error))
                else {

                    loadData(true, true, etSearch.text.toString())
                }
            }
            etSearch.hideSoftInputFromWindow()
            true
        }

        btnBack.setOnClickListener {
            finish()
        }
        btnSynthesize.setOnClickListener(this)
        btnPrice.setOnClickListener(this)
        btnSale.setOnClickListener(this)
        btnScreen.setOnClickListener(this)

        // Applying filters restarts from page 1 with a cleared list, like a new search.
        filterLayout.setFilterListener {
            loadData(true, true, etSearch.text.toString())
        }

        pullView.apply {
            // Two columns; the decoration adds a 13dp border plus 10-unit gaps between cells.
            swipeRecyclerView.layoutManager = GridLayoutManager(this@ZxhzStoreSearchResultUI,2)

            val border = DisplayUtil.dp2px(13f)
            swipeRecyclerView.addItemDecoration(GridDecoration(this@ZxhzStoreSearchResultUI).setBorder(border).setSize(10f,10f))

            val emptyView = LayoutInflater.from(this@ZxhzStoreSearchResultUI).inflate(R.layout.layout_empty, pullView, false)
            tvMessage = emptyView.findViewById<TextView>(R.id.tvMessage)
            adapter = ZxhzBaseCommodityAdapter(this@ZxhzStoreSearchResultUI)
            setAdapter(adapter, emptyView)
            setPullEnable(left = true, right = true)
            // Refresh and load-more go through loadData with reset false, so the list isn't
            // cleared first and no blocking dialog is shown; page comes from the pull view.
            setPullListener { isRefresh, page ->
                loadData(false, isRefresh, keyword, page)
            }
        }
        // Triggers the first load: it selects the overall tab, which requests page 1 with sortMode
        // 0 and the current box text.
        btnSynthesize.tabChange()
    }

    // Only the three sort tabs switch the underline views; Screen leaves them as they were.
    override fun onClick(tab: View) {
        if (tab == btnSynthesize) {
            view_1.visibility = View.VISIBLE
            view_2.visibility = View.GONE
            view_3.visibility = View.GONE
            tab.tabChange()
        }
        else if (tab == btnSale) {
            view_1.visibility = View.GONE
            view_2.visibility = View.VISIBLE
            view_3.visibility = View.GONE
            tab.tabChange()
        }
        else if (tab == btnScreen) {
            // Selecting Screen clears every sort tab, so the reload it starts sends no sortMode.
            tab.tabChange()
            //说明筛选与关键字有变动必须重新刷新筛选中的数据
            if (keyword != etSearch.text.toString()) {
                // On success this also makes the panel visible.
                loadFilterData()
            } else {
                filterLayout.visibility = View.VISIBLE
            }
            keyword = etSearch.text.toString()
        }
        else if (tab == btnPrice) {
            view_1.visibility = View.GONE
            view_2.visibility = View.GONE
            view_3.visibility = View.VISIBLE
            // Price tapped again toggles the arrow, so repeated taps alternate goodsSortType 0, 1,
            // 0, … and reload each time.
            if (tab.isSelected) {
                ivPrice.isSelected=!ivPrice.isSelected
                loadData(true, true, keyword)
            } else {
                tab.tabChange()
            }
        }
    }

    // Deselects all four tabs and selects the receiver, so at most one tab is ever selected. An
    // already selected tab returns early and sends no request, except price, which always resets
    // to its first direction.
    private fun View.tabChange(loadEnable: Boolean = true) {
        if (isSelected && this != btnPrice) return
        btnSynthesize.isSelected = false
        btnPrice.isSelected = false
        btnSale.isSelected = false
        btnScreen.isSelected = false

        isSelected = true
        if (this == btnPrice) {
            // The arrow is only enabled under the price tab; selecting price always starts with
            // goodsSortType "0".
            ivPrice.isEnabled = true
            ivPrice.isSelected = false
        } else {
            ivPrice.isEnabled = false
        }

        if (loadEnable) loadData(true, true, keyword)
    }

    // Builds the request from the current UI state rather than from loadData's arguments. Only
    // page comes from the caller.
    private fun getParams(page: Int): JsonObject {
        val json = HttpConfig.createJsonParams()
        if (btnSynthesize.isSelected) {
            json.addProperty("sortMode", "0")
        } else if (btnPrice.isSelected) {
            json.addProperty("sortMode", "1")
            json.addProperty("goodsSortType", "${if (!ivPrice.isSelected) "0" else "1"}")
        } else if (btnSale.isSelected) {
            json.addProperty("sortMode", "2")
        }

        json.addProperty("storeId", storeId)
        json.addProperty("keyword", etSearch.text.toString())
        json.addProperty("storeCateId", categoryId)
        json.addProperty("minPrice", "")
        json.addProperty("maxPrice", "")
        json.addProperty("page", page)
        json.addProperty("pageSize", 10)

        // Each filter group's value doubles as the request key: "CateId" becomes "cateId",
        // "BrandId" becomes "brandId", and any other is sent as-is. The selected option's id is
        // used, or "" if none is chosen.
        filterLayout.getDatas()?.forEach {
            when {
                it.value == "CateId" -> json.addProperty("cateId", filterLayout.selectCate?.get(it.value)?.id ?: "")
                it.value == "BrandId" -> json.addProperty("brandId", filterLayout.selectCate?.get(it.value)?.id ?: "")
                else -> json.addProperty(it.value, filterLayout.selectCate?.get(it.value)?.id ?: "")
            }
        }
        // Gson's addProperty replaces an existing key, so these values overwrite the empty
        // placeholders added above.
        json.addProperty("minPrice", filterLayout?.minPrice ?: "")
        json.addProperty("maxPrice", filterLayout?.maxPrice ?: "")
        return json
    }

    // The request always sends the current search box text (see getParams). The stored keyword is
    // left to the Screen tab, so a search with new text makes the next Screen tap reload the panel.
    private fun loadData(reset: Boolean, isRefresh: Boolean, keyword: String, page: Int = 1) {
        /** 两种情况：
         * 1：刷新页调用 DialogJsonHttp
         * 2：滚动到底部调用不显示dialog
         */
        if (reset) {
            // A reset drops any pending request tagged with this screen, so a stale page cannot
            // land in the freshly cleared list.
            HttpManager.cancelHttpWithTag(this)
            adapter.resetNotify(null)
            tvMessage.visibility = View.INVISIBLE
        }

        fun callback(success: Boolean, result: String) {
            val bean = JsonUtil.getBean(result, CommodityBean::class.java)
            if (success && bean != null && bean.httpCheck() && bean.data != null) {
                // Jumps to the top only after a reset, so load-more keeps the scroll position.
                if (reset) pullView.swipeRecyclerView.scrollToPosition(0)
                if (isRefresh) adapter.resetNotify(bean.data!!.items)
                else adapter.addNotify(bean.data!!.items)
                // hasNext(page) tells the pull view whether another page may be requested.
                pullView.loadFinish(isRefresh, bean.data!!.hasNext(page), false)
                // The empty view shows only when no items are left after the response is applied.
                if (adapter.itemCount == 0) tvMessage.visibility = View.VISIBLE
            } else {
                pullView.loadError(isRefresh)
                // Failed load-more requests only report to the pull view; an error message is
                // shown only for a refresh.
                if (isRefresh) showError(result, bean)
            }
        }
        val params = getParams(page)
        if (reset) {
            // A reset request blocks with a dialog; paging requests run without one.
            dialogJsonHttp(true, HttpConfig.storeCommoditySearch(params), params, ::callback)
        } else {
            jsonHttp(HttpConfig.storeCommoditySearch(params), params, ::callback)
        }
    }

    // Requests filter options for the current box text and store; on failure the panel stays
    // hidden and the error is shown.
    private fun loadFilterData() {
        val json = HttpConfig.createJsonParams()
        json.addProperty("keyword", etSearch.text.toString())
        json.addProperty("storeId", storeId)
        dialogJsonHttp(true, HttpConfig.searchFilter(json), json) { success, result ->
            val bean = JsonUtil.getBean(result, MallFilterBean::class.java)
            if (success && bean != null && bean.httpCheck() && bean.data != null) {
                filterLayout.setDatas(bean.data!!)
                filterLayout.visibility = View.VISIBLE
            } else showError(result, bean)
        }
    }
}
