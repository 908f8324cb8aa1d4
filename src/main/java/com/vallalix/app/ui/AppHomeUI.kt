/*
 * The home screen starts its section loads in onCreate. These cover the menu pager, a four-column
 * grid of child modules, recommended houses, goods and cases, and nearby stores once the location
 * manager calls back. Each load builds JSON params, sends them through jsonHttp to a signed
 * endpoint, and then either hands the parsed list to its adapter or shows the error. Every list
 * sits in a RecyclerView with nested scrolling off. The location manager starts here and is
 * stopped in its first callback and in onDestroy.
 */
package com.vallalix.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.baidu.LocationManager
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.showError
import com.base.library.utils.JsonUtil
import com.vallalix.app.R
import com.vallalix.app.adapter.AppHomeMenuPageAdapter
import com.vallalix.app.adapter.HomeChildModuleAdapter
import com.vallalix.app.adapter.NearbyStoreAdapter
import com.vallalix.app.adapter.holders.DecorationHolder
import com.vallalix.app.adapter.holders.EstateHolder
import com.vallalix.app.adapter.holders.GoodsHolder
import com.vallalix.app.bean.AppHomeRecommendBean
import com.vallalix.app.bean.BannerBean
import com.vallalix.app.bean.StoreListBean
import com.vallalix.app.config.HttpConfig
import com.vallalix.decoration.bean.Case
import com.vallalix.estate.bean.HouseResidentNew
import com.vallalix.estate.bean.HouseResidentRental
import com.vallalix.estate.bean.HouseResidentSecond
import com.vallalix.estate.enum_.HouseType
import com.vallalix.mall.bean.Commodity
import com.fensator.app.VallaLixApplication

/**
 * 首页：模块菜单、子模块、附近商家、推荐房源、商品和案例
 */
class AppHomeUI : AppFullActionbarUI() {

    /**
     * These adapters are assigned in onCreate before any load is started, so the response
     * callbacks can use them directly.
     */
    private lateinit var menuAdapter: AppHomeMenuPageAdapter
    private lateinit var childModuleAdapter: HomeChildModuleAdapter
    private lateinit var nearbyStoreAdapter: NearbyStoreAdapter
    private lateinit var houseAdapter: RecommendAdapter
    private lateinit var goodsAdapter: RecommendAdapter
    private lateinit var caseAdapter: RecommendAdapter
    /**
     * This is a nullable field because the callback passed to the constructor reads it, and it is
     * not yet assigned while that callback is being built.
     */
    private var locationManager: LocationManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_home)
        titleHelper.showBack(false, 0)
        titleHelper.showTitle(true, getString(R.string.app_name))

        menuAdapter = AppHomeMenuPageAdapter(this)
        findViewById<ViewPager>(R.id.vpMenu).adapter = menuAdapter

        childModuleAdapter = HomeChildModuleAdapter(this)
        nearbyStoreAdapter = NearbyStoreAdapter(this)
        houseAdapter = RecommendAdapter(this)
        goodsAdapter = RecommendAdapter(this)
        caseAdapter = RecommendAdapter(this)
        // Child modules lay out four to a row; the other four lists are single-column.
        initRecycler(R.id.rvChildModule, childModuleAdapter, GridLayoutManager(this, 4))
        initRecycler(R.id.rvNearbyStore, nearbyStoreAdapter, LinearLayoutManager(this))
        initRecycler(R.id.rvHouse, houseAdapter, LinearLayoutManager(this))
        initRecycler(R.id.rvGoods, goodsAdapter, LinearLayoutManager(this))
        initRecycler(R.id.rvCase, caseAdapter, LinearLayoutManager(this))

        // None of these three loads depends on location or on the others' results.
        loadMenu()
        loadChildModule()
        loadRecommend()
        // Nearby stores wait for the first location fix; without location permission they load
        // around the last known location.
        locationManager = LocationManager(this, {
            // The manager is stopped before loading, so this callback leads to a single store
            // request.
            locationManager?.stop()
            loadNearbyStore()
        })
        // The !! holds because the field was assigned just above.
        locationManager!!.start { loadNearbyStore() }
    }

    /**
     * Shared setup for the five lists: layout manager first, nested scrolling off, then the
     * adapter.
     */
    private fun initRecycler(id: Int, adapter: RecyclerView.Adapter<*>, layoutManager: RecyclerView.LayoutManager) {
        val recycler = findViewById<RecyclerView>(id)
        recycler.layoutManager = layoutManager
        recycler.isNestedScrollingEnabled = false
        recycler.adapter = adapter
    }

    override fun onDestroy() {
        // This also covers the case where no callback came while the screen was open, which would
        // otherwise leave the manager running.
        locationManager?.stop()
        super.onDestroy()
    }

    private fun loadMenu() {
        val params = HttpConfig.createJsonParams()
        jsonHttp(HttpConfig.homeMenu(params), params) { isOk, result ->
            val bean = JsonUtil.getBean(result, BannerBean::class.java)
            // Success needs the transport flag, a parsed bean and the bean's own check. Any
            // failure, including a bean that failed to parse, goes to showError with the raw
            // result.
            if (isOk && bean != null && bean.httpCheck()) {
                menuAdapter.setData(bean.data)
            } else {
                showError(result, bean)
            }
        }
    }

    private fun loadChildModule() {
        val params = HttpConfig.createJsonParams()
        jsonHttp(HttpConfig.homeChildModule(params), params) { isOk, result ->
            val bean = JsonUtil.getBean(result, BannerBean::class.java)
            if (isOk && bean != null && bean.httpCheck()) {
                childModuleAdapter.resetNotify(bean.data)
            } else {
                showError(result, bean)
            }
        }
    }

    private fun loadNearbyStore() {
        val params = HttpConfig.createJsonParams()
        // getLatLng() is read once per coordinate. When it returns null, Gson stores lat and lng
        // as JSON null instead of leaving them out.
        params.addProperty("lat", VallaLixApplication.getLatLng()?.latitude)
        params.addProperty("lng", VallaLixApplication.getLatLng()?.longitude)
        // Only the first page of 10 stores is requested; this screen does no paging.
        params.addProperty("page", 1)
        params.addProperty("pageSize", 10)
        jsonHttp(HttpConfig.nearbyStore(params), params) { isOk, result ->
            val bean = JsonUtil.getBean(result, StoreListBean::class.java)
            if (isOk && bean != null && bean.httpCheck()) {
                nearbyStoreAdapter.resetNotify(bean.data?.items)
            } else {
                showError(result, bean)
            }
        }
    }

    private fun loadRecommend() {
        val params = HttpConfig.createJsonParams()
        jsonHttp(HttpConfig.homeRecommend(params), params) { isOk, result ->
            val bean = JsonUtil.getBean(result, AppHomeRecommendBean::class.java)
            // data is checked here so the !! below cannot throw; a successful reply with no data
            // goes to showError like a failure.
            if (isOk && bean != null && bean.httpCheck() && bean.data != null) {
                val data = bean.data!!
                // The three house lists merge into one list in the order new, second-hand, rental,
                // and null lists count as empty. For example, 2 new, null second-hand and 3
                // rentals give 5 rows.
                val houses = ArrayList<Any>()
                houses.addAll(data.newHouseList.orEmpty())
                houses.addAll(data.saleHouseList.orEmpty())
                houses.addAll(data.rentHouseList.orEmpty())
                houseAdapter.resetNotify(houses)
                // Goods and cases are passed on as received, null included.
                goodsAdapter.resetNotify(data.goodsList)
                caseAdapter.resetNotify(data.caseList)
            } else {
                showError(result, bean)
            }
        }
    }

    /**
     * Recommended houses, goods and cases, each row through its holder.
     */
    private inner class RecommendAdapter(context: Context) : BaseRecyclerAdapter<Any>(context) {

        /**
         * The view type follows the item's class: 0 to 2 for the three house kinds, 3 for goods,
         * and 4 for anything else, which covers cases.
         */
        override fun getItemViewType(position: Int): Int {
            return when (getItem(position)) {
                is HouseResidentNew -> 0
                is HouseResidentSecond -> 1
                is HouseResidentRental -> 2
                is Commodity -> 3
                else -> 4
            }
        }

        /**
         * These numbers must match getItemViewType; type 4 always builds a DecorationHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return when (viewType) {
                0 -> EstateHolder.getInstance(parent, HouseType.New)
                1 -> EstateHolder.getInstance(parent, HouseType.Second)
                2 -> EstateHolder.getInstance(parent, HouseType.Rental)
                3 -> GoodsHolder(parent)
                else -> DecorationHolder(parent)
            }
        }

        /**
         * The casts hold because each item's class picked the view type that built its holder. An
         * item of any other class gets type 4 but matches no branch here, so it is left unbound.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, bean: Any) {
            when (bean) {
                is HouseResidentNew -> (holder as EstateHolder).bindNewHouse(bean)
                is HouseResidentSecond -> (holder as EstateHolder).bindSaleHouse(bean)
                is HouseResidentRental -> (holder as EstateHolder).bindRentalHouse(bean)
                is Commodity -> (holder as GoodsHolder).bindGoodsInfo(bean)
                is Case -> (holder as DecorationHolder).bindDecorationInfo(bean)
            }
        }
    }

    companion object {
        /**
         * A plain intent with no extras or flags.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AppHomeUI::class.java))
        }
    }
}
