/*
 * Shows a searchable, filterable, paged list of gas stations, with a rotating notice strip and a
 * rotating price strip above it. onCreate wires the views and starts getGasParameter, which fills
 * the four filter panels and both strips. When it succeeds, it loads page 1 through getPageList.
 * After that, getPageList runs again on pull-to-refresh, on load-more, when a filter panel closes
 * with needLoad set, and when a location event arrives over EventBus. Every request reads the
 * current filter selections and the lat/lng fields, so those values must be set before the reload
 * they should affect.
 */
package com.vallalix.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.config.divider.LinearDecoration
import com.base.library.expansion.setSizeText
import com.base.library.expansion.strikeLine
import com.base.library.setMultipleClick
import com.base.library.showError
import com.base.library.utils.DisplayUtil
import com.base.library.utils.GlideUtil
import com.base.library.utils.JsonUtil
import com.vallalix.app.R
import com.vallalix.app.bean.GasListBean
import com.vallalix.app.bean.GasParameterBean
import com.vallalix.mall.http.HttpConfig
import com.fensator.app.VallaLixApplication
import com.fensator.app.view.FiltrateView
import com.shihang.pulltorefresh.PullRecyclerView
import kotlinx.android.synthetic.main.ui_app_group_oil.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 团油列表页
 */
class GroupOilUI : AppFullActionbarUI() {

    /**
     * Created in onCreate; read with ?. by the network callbacks in getPageList.
     */
    private var groupOilAdapter: GroupOilAdapter? = null
    private lateinit var noticeAdapter: GroupOilNoticeAdapter
    private lateinit var priceAdapter: GroupOilPriceAdapter

    /**
     * Range sent when the distance filter has no selection. Until getGasParameter succeeds and
     * copies the first distance entry's value here, it stays empty.
     */
    private var defaultDistanceSaveData: String = "" // 默认的距离
    /**
     * An empty lat or lng means getPageList falls back to the application's stored location.
     * MySuggestionInfoEvent fills both fields.
     */
    private var lat: String = "" // 设置定位位置的经纬度
    private var lng: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultFullBarBg(R.color.c_ff0000, R.layout.ui_app_group_oil)
        setDayStatus()
        titleHelper.showRightImage(false, 0)
        titleHelper.showBack(true, 0)
        titleHelper.setActionBarLine(true)
        titleHelper.showTitle(true, "团油")
        // The search field opens GroupOilSelectUI. The location picked there comes back through
        // MySuggestionInfoEvent rather than an activity result.
        setMultipleClick(etSearch) { GroupOilSelectUI.startUi(this@GroupOilUI) }

        noticeAdapter = GroupOilNoticeAdapter(this@GroupOilUI)
        groupOilViewSwitch.setAdapter(noticeAdapter)
        setMultipleClick(groupOilViewSwitch) {  }

        priceAdapter = GroupOilPriceAdapter(this@GroupOilUI)
        groupOilViewSwitch1.setAdapter(priceAdapter)
        setMultipleClick(groupOilViewSwitch1) {  }

        val listRecyclerView = pullView.swipeRecyclerView
        // A vertical, non-reversed list.
        listRecyclerView.layoutManager = LinearLayoutManager(this@GroupOilUI, RecyclerView.VERTICAL, false)
        // 设置分隔线
        val leftPadding = DisplayUtil.dp2px( 15f)
        // The border adds 15dp on the left and right and 10dp on the top and bottom, and items are
        // separated by a 10dp divider.
        val topPadding = DisplayUtil.dp2px( 10f)
        pullView.swipeRecyclerView.addItemDecoration(LinearDecoration(this@GroupOilUI)
                .setBorder(leftPadding, topPadding, leftPadding, topPadding)
                .setDivider(DisplayUtil.dp2px( 10f)))

        groupOilAdapter = GroupOilAdapter(this@GroupOilUI)
        // 添加空数据视图
        val emptyView = LayoutInflater.from(this@GroupOilUI).inflate(R.layout.layout_empty, pullView, false)
        emptyView.findViewById<TextView>(com.base.library.R.id.tvMessage).text = "暂无相关数据"
        // The empty view with its message is handed to pullView together with the adapter.
        pullView.setAdapter(groupOilAdapter, emptyView)
        // 设置刷新与加载监听
        pullView.setPullEnable(true, true)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            // Pull-down passes isRefresh = true and pull-up passes false with the next page
            // number. Both load without the blocking dialog.
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                getPageList(isRefresh = isRefresh, page = page)
            }
        })

        // 设置筛选视图数据
        filtrateGroup.setDataSelectListener(filterLoader)
        // 设置筛选按钮的点击事件
        // 距离
        btnFiltrate1.setOnClickListener {
            // Each button toggles its own panel and passes the title view next to it. The same
            // four panels are matched in filterLoader to update those titles.
            filtrateGroup.showOrDismiss(tvFiltrate1, filtGroupOilDistance)
        }
        // 油类型
        btnFiltrate2.setOnClickListener {
            filtrateGroup.showOrDismiss(tvFiltrate2, filtGroupOilType)
        }
        // 排序
        btnFiltrate3.setOnClickListener {
            filtrateGroup.showOrDismiss(tvFiltrate3, filtGroupOilSort)
        }
        // 品牌
        btnFiltrate4.setOnClickListener {
            filtrateGroup.showOrDismiss(tvFiltrate4, filtGroupOilBrand)
        }

        // Loads the filter options first. The list's first page is requested only from that call's
        // success branch.
        getGasParameter()

        EventBus.getDefault().register(this)
    }

    /**
     * 筛选视图关闭时更新对应标题，并按需刷新列表
     */
    private val filterLoader = object : FiltrateView.DataSelectListener{
        // Runs when a panel closes. List-based panels show the name of their first saved entry, or
        // an empty title with the selected state cleared. The oil-type panel stores a nullable
        // string, so its title is that string, or empty when it is null.
        override fun dismiss(filtrateView: FiltrateView, groupDismissEnable: Boolean, needLoad: Boolean) {
            // 设置标题数据
            when(filtrateView){
                filtGroupOilDistance ->{
                    val saveData = filtGroupOilDistance.saveData
                    tvFiltrate1.isSelected = saveData.isNotEmpty()
                    tvFiltrate1.text = if (saveData.isEmpty()) "" else saveData[0].name
                }
                filtGroupOilType ->{
                    val saveData = filtGroupOilType.saveData
                    tvFiltrate2.isSelected = saveData != null
                    tvFiltrate2.setText(saveData ?: "")
                }
                filtGroupOilSort ->{
                    val saveData = filtGroupOilSort.saveData
                    tvFiltrate3.isSelected = saveData.isNotEmpty()
                    tvFiltrate3.text = if (saveData.isEmpty()) "" else saveData[0].name
                }
                filtGroupOilBrand ->{
                    val saveData = filtGroupOilBrand.saveData
                    tvFiltrate4.isSelected = saveData.isNotEmpty()
                    tvFiltrate4.text = if (saveData.isEmpty()) "" else saveData[0].name
                }
            }
            // 隐藏视图
            if (groupDismissEnable){
                filtrateGroup.dismiss()
            }
            // 更新数据源
            if (needLoad){
                // Refreshing state is set quietly before page 1 is reloaded with the new filters
                // and no dialog.
                pullView.pullRefreshing(false)
                getPageList(true, 1, false)
            }
        }
    }

    /**
     * 获取团油参数
     */
    private fun getGasParameter(){
        val params = HttpConfig.createJsonParams()
        jsonHttp(HttpConfig.getGasParameter(params), params,  { success, result ->
            val bean = JsonUtil.getBean(result, GasParameterBean::class.java)
            // The bean must parse, report success and carry data. Otherwise the raw result goes to
            // showError and no list request is made.
            if (success && bean != null && bean.httpCheck() && bean.data != null) {
                // 设置品牌数据
                filtGroupOilBrand.setFiltrateData(bean.data!!.gasTypeList.orEmpty())
                // 设置排序数据
                filtGroupOilSort.setFiltrateData(bean.data!!.sortTypeList.orEmpty().toMutableList())
                // 设置距离数据
                filtGroupOilDistance.setFiltrateData(bean.data!!.distanceList.orEmpty().toMutableList())
                // Requires distanceList to be non-null with at least one entry. Its first entry
                // supplies the visible title, the hint and the default range.
                tvFiltrate1.text = bean.data!!.distanceList!![0].name
                tvFiltrate1.hint = bean.data!!.distanceList!![0].name
                defaultDistanceSaveData = bean.data!!.distanceList!![0].value!! // 默认的距离
                // 设置油号数据
                filtGroupOilType.setFiltrateData(bean.data!!.oilTypeList.orEmpty().toMutableList())
                // 设置公告数据
                noticeAdapter.resetNotify(bean.data!!.messageList)
                // 设置油价数据
                priceAdapter.resetNotify(bean.data!!.priceList)
                //获取列表数据
                getPageList(true, 1, true)
            }else{
                showError(result, bean)
            }
        })
    }

    /**
     * Builds the list request from the paging arguments, the location and the four filters, then
     * applies the reply to the adapter and pullView.
     */
    private fun getPageList(isRefresh: Boolean, page:Int = 1, isShowDialog: Boolean = false) {
        val params = HttpConfig.createJsonParams()
        params.add("cityName", null)
        params.addProperty("page", page)
        // Fixed page size of 10 items.
        params.addProperty("pageSize", 10)
        // A location chosen through the search screen takes priority over the application's stored
        // coordinates.
        if (lat.isEmpty()){
            params.addProperty("lat", VallaLixApplication.getLatLng()?.latitude)
        }else{
            params.addProperty("lat", lat)
        }
        if (lng.isEmpty()){
            params.addProperty("lng", VallaLixApplication.getLatLng()?.longitude)
        }else{
            params.addProperty("lng", lng)
        }
        // 距离
        if (filtGroupOilDistance.saveData.isNotEmpty()){
            params.addProperty("range", filtGroupOilDistance.saveData[0].value)
        }else{
            params.addProperty("range", defaultDistanceSaveData)
        }
        // 油号
        if (filtGroupOilType.saveData != null){
            params.addProperty("oilName", filtGroupOilType.saveData)
        }
        // 排序
        if (filtGroupOilSort.saveData.isNotEmpty()){
            params.addProperty("sortType", filtGroupOilSort.saveData[0].value?.toDouble()?.toInt())
        }
        // 品牌
        if (filtGroupOilBrand.saveData.isNotEmpty()){
            // The brand filter sends the entry's name, not its value.
            params.addProperty("gasType", filtGroupOilBrand.saveData[0].name)
        }
        // Both branches handle the reply the same way. They differ only in whether dialogJsonHttp
        // is used to show the loading dialog.
        if (isShowDialog){
            dialogJsonHttp(true, HttpConfig.getGasPageList(params), params,  { success, result ->
                val bean = JsonUtil.getBean(result, GasListBean::class.java)
                if (success && bean != null && bean.httpCheck() && bean.data != null) {
                    // A refresh replaces the list; a load-more appends the items to it.
                    if (isRefresh){
                        groupOilAdapter?.resetNotify(bean.data!!.items)
                    }else{
                        groupOilAdapter?.addNotify(bean.data!!.items)
                    }
                    // 更新刷新与加载的状态
                    pullView.loadFinish(isRefresh, bean.data!!.hasNext(page))
                }else{
                    showError(result, bean)
                    // 设置加载并显示错误
                    pullView.loadError(isRefresh)
                }
            }, true)
        }else{
            jsonHttp(HttpConfig.getGasPageList(params), params,  { success, result ->
                val bean = JsonUtil.getBean(result, GasListBean::class.java)
                if (success && bean != null && bean.httpCheck() && bean.data != null) {
                    if (isRefresh){
                        groupOilAdapter?.resetNotify(bean.data!!.items)
                    }else{
                        groupOilAdapter?.addNotify(bean.data!!.items)
                    }
                    // 更新刷新与加载的状态
                    pullView.loadFinish(isRefresh, bean.data!!.hasNext(page))
                }else{
                    showError(result, bean)
                    // 设置加载并显示错误
                    pullView.loadError(isRefresh)
                }
            })
        }
    }

    /**
     * 团油列表
     */
    inner class GroupOilAdapter(context: Context) : BaseRecyclerAdapter<GasListBean.GasList>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_group_oil, parent, false)
            return RecyclerHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: GasListBean.GasList) {
            super.onBindViewHolder(holder, bean)
            // Loads the small logo with rounded corners and falls back to the default image.
            GlideUtil.loadRound(this@GroupOilUI, bean.gasLogoSmall, holder.itemView.findViewById(R.id.iv), null, R.drawable.vallalix_default_image)
            holder.itemView.findViewById<TextView>(R.id.tvTitle).text = bean.gasName // 名称
            holder.itemView.findViewById<TextView>(R.id.tvAddress).text = bean.gasAddress // 地址
            holder.itemView.findViewById<TextView>(R.id.tvDistance).text = bean.distanceStr // 距离
            holder.itemView.findViewById<TextView>(R.id.tvPrice).text = "¥" +bean.priceOfficial // 价格
            holder.itemView.findViewById<TextView>(R.id.tvTag).text = bean.discountStr // 折扣
            // Shows the priceYfq value with a "¥" prefix, passing "¥" and the sp13 dimension in
            // pixels to setSizeText.
            holder.itemView.findViewById<TextView>(R.id.tvOriginalPrice).setSizeText("¥" +bean.priceYfq,"¥", mContext.resources.getDimensionPixelSize(R.dimen.sp13)) // 原价
            holder.itemView.findViewById<TextView>(R.id.tvTag).strikeLine()
            holder.itemView.findViewById<TextView>(R.id.tvPrice).strikeLine()

            holder.itemView.let {
                // A tap needs a logged-in user. It passes the station id, the row's oil name and
                // the oil-type panel's saved title to the details screen; without a login, the
                // login screen opens instead.
                setMultipleClick(it) {
                    if (VallaLixApplication.isLogin()) {
                        GroupOilDetailsUI.startUi(this@GroupOilUI, bean.gasId, bean.oilName,
                                filtGroupOilType.saveTitle) //油号
                    } else {
                        LoginUINew.start(this@GroupOilUI)
                    }
                }
            }
        }
    }


    /**
     * 团油公告适配器
     */
    private inner class GroupOilNoticeAdapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_groupoil_swittch, parent, false)
            return RecyclerHolder(v)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
            // Shows the notice text as it is.
            holder.itemView.findViewById<TextView>(R.id.tv1).text = bean // 内容
        }
    }


    /**
     * 团油油价适配器
     */
    private inner class GroupOilPriceAdapter(mContext: Context) : BaseRecyclerAdapter<GasParameterBean.GasValue>(mContext) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_groupoil_price, parent, false)
            return RecyclerHolder(v)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: GasParameterBean.GasValue) {
            // The name is shown after the fixed "今日指导价" label, and the value gets a "¥" prefix.
            holder.itemView.findViewById<TextView>(R.id.tv).text = "今日指导价  "+ bean.name // 内容
            holder.itemView.findViewById<TextView>(R.id.btnPrice).text = "¥" +bean.value // 内容
        }
    }


    /**
     * Receives the location picked on GroupOilSelectUI. The coordinates are stored before the
     * reload so getPageList sends them, and the current filters are kept.
     */
    @Subscribe
    fun MySuggestionInfoEvent(event: GroupOilSelectUI.MySuggestionInfo) {
        lat = event.location?.latitude.toString()
        lng = event.location?.longitude.toString()
        getPageList(true, 1, true)
    }

    override fun onDestroy() {
        // Unregisters from EventBus, which onCreate registered, so no events are delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this@GroupOilUI)
        super.onDestroy()
    }

    companion object {
        /**
         * Starts this screen from any Context. No extras are needed because all data is loaded in
         * onCreate.
         */
        fun start(context: Context){
            context.startActivity(Intent(context, GroupOilUI::class.java))
        }
    }
}
