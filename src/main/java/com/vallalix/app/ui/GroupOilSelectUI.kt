/*
 * Shows a Baidu map centred on the app's stored location and a pull-to-refresh list of POI search
 * results, lets the user pick one row, and posts that row through EventBus before finishing.
 * loadData sends either a nearby or a city search on the single mPoiSearch. The listener
 * registered in onCreate turns each result into a MySuggestionInfo and either resets or extends
 * the adapter, according to the isRefresh flag that loadData stored before the request. A global
 * layout listener guesses whether the soft keyboard is showing, swaps the search header and calls
 * performAnim, which moves height between the search panel and the map.
 */
package com.vallalix.app.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.setMultipleClick
import com.base.library.showToast
import com.base.library.ui.FullUI
import com.vallalix.app.R
import com.fensator.app.VallaLixApplication
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.shihang.pulltorefresh.PullRecyclerView

import org.greenrobot.eventbus.EventBus

/**
 * @Desc:组盘选点
 */
class GroupOilSelectUI : FullUI() {

    /**
     * Flipped at the start of each performAnim. After the flip, true means the search panel
     * shrinks and the map grows, and false means the reverse.
     */
    private var down = false
    private lateinit var suggestionAdapter: SuggestionAdapter
    /**
     * 是否刷新
     */
    private var isRefresh = false

    private var mSuggestionSearch: SuggestionSearch? = null

    /**
     * One instance serves every search, so the single listener set in onCreate receives all
     * results, whichever option sent them.
     */
    private var mPoiSearch: PoiSearch = PoiSearch.newInstance()

    // 是否第一次
    private var isOne = true

    /**
     * Keyword for the city search. Only the text watcher updates it, so it holds the last
     * non-empty text typed into etSearch.
     */
    private var keyWord = "公司"

    /**
     * Starts the screen with no extras. The chosen place comes back as an EventBus post, not as an
     * activity result.
     */
    companion object {
        fun startUi(context: Context) {
            val intent = Intent(context, GroupOilSelectUI::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Row model for the result list. onGetPoiResult fills only address, name and location, so the
     * other fields stay null. The selected instance itself is the EventBus payload.
     */
    class MySuggestionInfo {
        var address: String? = null
        var city: String? = null
        var district: String? = null
        var tag: String? = null
        var key: String? = null
        var uid: String? = null
        var pt: LatLng? = null
        var name: String? = null
        var location: LatLng? = null
        /** 是否选中 */
        var isSelected: Boolean = false
    }

    /**
     * The order matters: the search listener and the lateinit adapter are set up before the first
     * loadData at the end, because a result handled earlier would touch an uninitialised
     * suggestionAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_group_oil_select)
        setDayStatus()
        val titleLayout = findViewById<ConstraintLayout>(R.id.titleLayout)
        initMarginStatusBarHeight(titleLayout)

        mSuggestionSearch = SuggestionSearch.newInstance()

        mPoiSearch.setOnGetPoiSearchResultListener(object: OnGetPoiSearchResultListener {
            override fun onGetPoiResult(result: PoiResult) {
                Log.e("测试", "onGetPoiResult")
                // The three loops only log the response. The list is built from allPoi alone.
                if (result.allPoi != null) {
                    for (poiInfo in result.allPoi) {
                        Log.e("测试", "allPoi=${poiInfo.address}")
                    }
                }
                if (result.allAddr != null) {
                    for (poiInfo in result.allAddr) {
                        Log.e("测试", "allAddr=${poiInfo.address}")
                    }
                }
                if (result.getSuggestCityList() != null) {
                    for (poiInfo in result.getSuggestCityList()) {

                        Log.e("测试", "suggestCityList=${poiInfo.city}")
                    }
                }

                // A null allPoi gives an empty list, so a refresh then clears the rows and a
                // load-more adds nothing.
                val searchHint = ArrayList<MySuggestionInfo>()
                result.allPoi?.forEach {
                    val info = MySuggestionInfo()
                    info.address = it.address
                    info.name = it.name
                    info.location = it.location
                    info.isSelected = false
                    searchHint.add(info)
                }
                // isRefresh here is the field that loadData set, so a pull-down replaces the rows
                // and a load-more appends them.
                if (isRefresh) {
                    suggestionAdapter.resetNotify(searchHint)
                } else {
                    suggestionAdapter.addNotify(searchHint)
                }

                // A full page of 10 is taken to mean more may follow. For example, 10 results keep
                // load-more enabled and 7 end it.
                findViewById<PullRecyclerView>(R.id.pullView).loadFinish(isRefresh, searchHint.size == 10)
            }

            override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult?) {
                Log.e("测试", "onGetPoiDetailResult")
            }

            override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult) {
                Log.e("测试", "PoiIndoorResult")
            }

        })


        // The adapter is created inside this block, so it exists before loadData is first called.
        with(findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView) {
            layoutManager = LinearLayoutManager(this@GroupOilSelectUI, LinearLayoutManager.VERTICAL, false)
            suggestionAdapter = SuggestionAdapter(this@GroupOilSelectUI)
            adapter = suggestionAdapter
        }

        findViewById<PullRecyclerView>(R.id.pullView).setPullEnable(true, true)
        findViewById<PullRecyclerView>(R.id.pullView).setPullListener(object : PullRecyclerView.PullListener {
            // PullRecyclerView counts pages from 1, and loadData passes pageNum - 1 to the search,
            // so page 1 asks Baidu for page 0.
            override fun onLoadData(isRefresh: Boolean, pageNum: Int) {
                loadData(isRefresh, pageNum)
            }
        })

        // Runs on every layout pass. It treats a gap of more than 200 px between the root view's
        // height and the bottom of the visible frame as an open keyboard. For example, root 2000
        // and rect.bottom 1150 give 850, so the keyboard counts as shown.
        findViewById<EditText>(R.id.etSearch)
            .viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val rect = Rect()
                    findViewById<EditText>(R.id.etSearch).getWindowVisibleDisplayFrame(rect)
                    var screenHeight = findViewById<EditText>(R.id.etSearch).getRootView().getHeight()
                    var heightDifference = screenHeight - rect.bottom
                    if (heightDifference > 200) {
                        Log.e("TAG", "mIsSoftKeyboardShowing 显示")
                        findViewById<TextView>(R.id.tvSearch).visibility = View.GONE
                        findViewById<ImageView>(R.id.ivSearch).visibility = View.GONE
                        findViewById<ImageView>(R.id.ivSearch1).visibility = View.VISIBLE
                        findViewById<EditText>(R.id.etSearch).hint = "搜索地点"
                        // Gating on ivDown being GONE makes the panel animation run once per
                        // keyboard opening. After performAnim runs, ivDown stays VISIBLE, so
                        // later layout passes skip this block.
                        if (findViewById<ImageView>(R.id.ivDown).visibility == View.GONE) {
                            // performAnim flips down first, so setting it true here leads to the
                            // false branch: the search layout grows and the map shrinks.
                            down = true
                            findViewById<ImageView>(R.id.ivDown).visibility = View.VISIBLE
                            performAnim()
                        }
                    } else {
                        // With the keyboard gone, the idle header comes back only when the field
                        // is empty. Typed text keeps the search look and the enlarged list.
                        Log.e("TAG", " mIsSoftKeyboardShowing 隐藏")
                        if (findViewById<EditText>(R.id.etSearch).text.isEmpty()) {
                            findViewById<EditText>(R.id.etSearch).clearFocus()
                            findViewById<TextView>(R.id.tvSearch).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.ivSearch).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.ivSearch1).visibility = View.INVISIBLE
                            findViewById<EditText>(R.id.etSearch).hint = ""
                        }
                    }
                }

            })
        // An empty query shows the hint as a toast and returns false. Otherwise it leaves the
        // first-load mode and refreshes from page 1. Every other action is also reported as
        // handled.
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //"点击搜索"
                var str = findViewById<EditText>(R.id.etSearch).text.toString()
                if (str.isEmpty()) {
                    showToast(findViewById<EditText>(R.id.etSearch).hint)
                    return@setOnEditorActionListener false
                }
                isOne = false
                loadData(true, 1, str)
            }
            true
        }

        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object: TextWatcher {
            // Each non-empty edit sends a fresh page-1 city search. Clearing the field sends
            // nothing and leaves the current rows in place.
            override fun afterTextChanged(s: Editable?) {
                var str = s.toString()
                if (str.isEmpty()) {
                    return
                }
                isOne = false
                keyWord = str
                loadData(true, 1, str)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })


        //返回
        findViewById<ImageView>(R.id.ivBack).setMultipleClick {
            finish()
        }

        // Falls back to 0.0, 0.0 when the application has no stored location, and the map and
        // marker are then placed there.
        val temp = LatLng(
            VallaLixApplication.latLng?.latitude ?: 0.0,
            VallaLixApplication.latLng?.longitude ?: 0.0
        )
        val builder = MapStatus.Builder().target(temp).zoom(18f)
        findViewById<MapView>(R.id.mapView).map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        val bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.estate_map_location)
        // zIndex -1 keeps the location marker below other overlays.
        val option = MarkerOptions().position(temp)
            .icon(bitmap).zIndex(-1).animateType(MarkerOptions.MarkerAnimateType.grow)
        findViewById<MapView>(R.id.mapView).map.addOverlay(option)

        // Does nothing when the list is empty or no row is selected. Because the row click keeps
        // at most one row selected, firstOrNull gets that row.
        findViewById<TextView>(R.id.btnPost).setMultipleClick {
            if (suggestionAdapter.datas == null || suggestionAdapter.datas!!.isEmpty()) {
                return@setMultipleClick
            }
            // nothing selected yet: nothing to post
            val selected = suggestionAdapter.datas!!.filter { it.isSelected }.firstOrNull() ?: return@setMultipleClick
            // Subscribers receive the MySuggestionInfo instance with the name, address and
            // location filled from the search.
            EventBus.getDefault().post(selected)
            finish()
        }

        loadData(true)
    }

    /**
     * Stores isRefresh for the result callback and sends exactly one search, the nearby one while
     * isOne holds and otherwise the city one. The result arrives asynchronously through the
     * listener.
     */
    private fun loadData(isRefresh: Boolean, pageNum: Int = 1, searchText: String? = null) {
        this.isRefresh = isRefresh
        // While isOne is true, every load, including pull-to-load-more, sends the nearby search
        // for "公司" at the asked page. Once a search is typed, later loads use a city search with
        // keyWord instead.
        if (isOne) {
            mPoiSearch.searchNearby(PoiNearbySearchOption().location(LatLng(
                VallaLixApplication.latLng?.latitude ?: 0.0,
                VallaLixApplication.latLng?.longitude ?: 0.0
            )).radius(1000000000).keyword("公司").pageNum(pageNum - 1))
            return
        }

        // The city comes from VallaLixApplication.city's areaName, and the keyword from keyWord,
        // not from the argument.
        mPoiSearch.searchInCity(
            PoiCitySearchOption()
                .city(VallaLixApplication.city?.areaName)
                .keyword(keyWord)
                .pageNum(pageNum - 1))
    }

    /**
     * MapView.onDestroy is called before super.onDestroy, so the map is released while the
     * activity is still being torn down.
     */
    override fun onDestroy() {
        // The searches and the map end with the screen, so no result or listener keeps it.
        mPoiSearch.destroy()
        mSuggestionSearch?.destroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
        super.onDestroy()
    }

    /**
     * Adapter
     */
    inner class SuggestionAdapter(context: Context) : BaseRecyclerAdapter<MySuggestionInfo>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            // Inflates with the parent for layout params but does not attach, as RecyclerView
            // requires.
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_select, parent, false))
        }

        /**
         * The selected state drives both the item view's selected flag and the check icon.
         * Unselected rows get a transparent colour resource in place of the icon.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, bean: MySuggestionInfo) {
            holder.itemView.findViewById<TextView>(R.id.tvTitle).setText(bean.name)
            holder.itemView.findViewById<TextView>(R.id.tvAddress).setText(bean.address)
            holder.itemView.isSelected = bean.isSelected
            holder.itemView.findViewById<ImageView>(R.id.ivCheck).setImageResource(if (bean.isSelected) R.mipmap.ic_group_oil_check else R.color.transparent)
            holder.itemView.setMultipleClick {
                // Clearing every row before marking this one keeps at most one row selected.
                datas?.forEach {
                    it.isSelected = false
                }
                bean.isSelected = true

                val temp = LatLng(bean.location!!.latitude, bean.location!!.longitude)

                val builder = MapStatus.Builder().target(temp).zoom(18f)
                // Each tap recentres the map at zoom 18 and puts the marker there in place of the
                // earlier one.
                findViewById<MapView>(R.id.mapView).map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
                findViewById<MapView>(R.id.mapView).map.clear()
                val bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.estate_map_location)
                val option = MarkerOptions().position(temp)
                    .icon(bitmap).zIndex(-1).animateType(MarkerOptions.MarkerAnimateType.grow)
                findViewById<MapView>(R.id.mapView).map.addOverlay(option)

                // Rebinds every row so the previous row's check mark disappears.
                notifyDataSetChanged()
            }
            super.onBindViewHolder(holder, bean)
        }
    }

    /**
     * 关闭软键盘
     * @param context
     */
    fun closeSoftKeyboard(context: Context?) {
        // Works only on an Activity that has a focused view. It clears the focus and hides the
        // keyboard for that view's window, and any exception is printed and not rethrown.
        if (context is Activity) {
            if (context.currentFocus == null) {
                return
            }
            try {
                val view = context.currentFocus
                val inputMethodManager =
                    view!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                view.clearFocus()
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Makes the field focusable and focused before asking for the keyboard, since showSoftInput
     * acts on the focused view.
     */
    fun openSoftKeyboard(et: EditText?) {
        if (et == null) {
            return
        }
        et.isFocusable = true
        et.isFocusableInTouchMode = true
        et.requestFocus()
        val inputMethodManager = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(et, 0)
    }

    /**
     * 关闭软键盘
     * @param et
     */
    fun closeSoftKeyboard(et: EditText?) {
        // A null window token means the field is not attached to a window, so there is nothing to
        // hide.
        if (et == null || et.windowToken == null) {
            return
        }
        val inputMethodManager = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(et.windowToken, 0)
    }

    /**
     * Both animators run for 500 ms and move by the same amount in opposite directions, so the
     * panel and the map trade height. The amount is displayHeight/14*6 with integer division, so a
     * 2000 px display gives 142*6 = 852 px.
     */
    private fun performAnim() {
        down = !down
        val searchAnim: ValueAnimator = if (down) {
            // Hiding ivDown again lets the keyboard listener run this animation on the next
            // keyboard opening.
            findViewById<ImageView>(R.id.ivDown).visibility = View.GONE
            ValueAnimator.ofInt(findViewById<ConstraintLayout>(R.id.searchLayout).height,
                findViewById<ConstraintLayout>(R.id.searchLayout).height - ScreenUtil.getDisplayHeight()/14*6)
        } else {
            ValueAnimator.ofInt(findViewById<ConstraintLayout>(R.id.searchLayout).height, findViewById<ConstraintLayout>(R.id.searchLayout).height + ScreenUtil.getDisplayHeight()/14*6)
        }
        // Each frame writes the animated value into the layout params and asks for a new layout,
        // so the height changes step by step.
        searchAnim.addUpdateListener {
            val value = it.animatedValue as Int
            val mLayoutParams = findViewById<ConstraintLayout>(R.id.searchLayout).layoutParams
            mLayoutParams.height = value
            findViewById<ConstraintLayout>(R.id.searchLayout).requestLayout()
        }
        searchAnim.duration = 500
        searchAnim.start()

        val mapAnim: ValueAnimator = if (down) {
            findViewById<ImageView>(R.id.ivDown).visibility = View.GONE
            ValueAnimator.ofInt(findViewById<MapView>(R.id.mapView).height,
                findViewById<MapView>(R.id.mapView).height + ScreenUtil.getDisplayHeight()/14*6)
        } else {
            ValueAnimator.ofInt(findViewById<MapView>(R.id.mapView).height, findViewById<MapView>(R.id.mapView).height - ScreenUtil.getDisplayHeight()/14*6)
        }
        // Uses the same per-frame height update as the search panel, this time on the MapView.
        mapAnim.addUpdateListener {
            val value = it.animatedValue as Int
            val mLayoutParams = findViewById<MapView>(R.id.mapView).layoutParams
            mLayoutParams.height = value
            findViewById<MapView>(R.id.mapView).requestLayout()
        }
        mapAnim.duration = 500
        mapAnim.start()
    }

}
