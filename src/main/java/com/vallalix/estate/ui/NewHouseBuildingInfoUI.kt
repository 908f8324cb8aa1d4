/*
 * Shows the details of one new housing development, fetched by an id passed in the launching
 * intent, as five labelled sections stacked in a scroll view with a tab strip that mirrors them.
 * onCreate sets up empty lists through initViews and then asks loadData to request the details;
 * the success callback fills the lists and tag cloud and builds the tabs. Tapping a tab scrolls to
 * its section, and scrolling reselects the tab for whichever section is on screen. The two
 * directions share the isUserClick flag, so a scroll caused by a tap does not move the tab
 * selection back.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.bean.KeyValue
import com.base.library.config.divider.GridDecoration
import com.base.library.showError
import com.base.library.utils.DisplayUtil
import com.base.library.utils.JsonUtil
import com.google.android.flexbox.FlexboxLayoutManager
import com.vallalix.estate.R
import com.vallalix.app.adapter.LabelAdapter
import com.vallalix.estate.bean.HouseDetailsNewBean
import com.vallalix.estate.config.HttpConfig
import kotlinx.android.synthetic.main.ui_estate_new_house_building_info.*

class NewHouseBuildingInfoUI : EstateFullActionBarOrangeUI() {
    // Each adapter backs one section list; all of them are assigned in initViews, which must run
    // before the loadData callback uses them.
    private lateinit var basicInfoAdapter: InfoAdapter
    private lateinit var saleInfoAdapter: InfoAdapter
    private lateinit var planningInfoAdapter: InfoAdapter
    private lateinit var propertyInfoAdapter: InfoAdapter
    private lateinit var surroundingInfoAdapter: InfoAdapter
    private var buildingName: String? = null     //新盘名称
    private var isOne = true

    // initViews has to run before loadData, because the response handler writes straight into the
    // adapters it creates.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_new_house_building_info)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "新盘详情")
        initViews()
        loadData()
        // Selected state is drawn by hand on the custom tab view: the text gets the selected state
        // and the indicator view1 is shown, and both are undone when the tab loses selection.
        this.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tab).isSelected = false
                    findViewById<View>(R.id.view1).visibility = View.GONE
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tab).isSelected = true
                    findViewById<View>(R.id.view1).visibility = View.VISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // 滚动时根据可见的区块同步选中对应的标签（点击标签引起的滚动除外）
        this.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, oldScrollY ->
            moveY = oldScrollY.toDouble()
            // A tab tap sets this flag just before its own scrollTo, so the first scroll event
            // after a tap is skipped and the tapped tab stays selected.
            if (isUserClick) {
                isUserClick = false
                return@OnScrollChangeListener
            }
            val rect = Rect()
            this.scrollView.getHitRect(rect)
            // getLocalVisibleRect returns true when any part of that section is on screen. The
            // branches are tried in order, so the first section found visible just after an
            // off-screen one decides the tab.
            if (!this.layout1.getLocalVisibleRect(rect)
                && !this.layout2.getLocalVisibleRect(rect)
                && !this.layout3.getLocalVisibleRect(rect)
                && !this.layout4.getLocalVisibleRect(rect)
                && !this.arroundInfoLayout.getLocalVisibleRect(rect)
            ) {
                // If none of the sections is visible, the first tab is selected.
                this.tabLayout.post { this.tabLayout.getTabAt(0)?.select() }
            } else if (!this.layout1.getLocalVisibleRect(rect) && this.layout2.getLocalVisibleRect(rect)) {
                this.tabLayout.post { this.tabLayout.getTabAt(1)?.select() }
            } else if (!this.layout2.getLocalVisibleRect(rect) && this.layout3.getLocalVisibleRect(rect)) {
                this.tabLayout.post { this.tabLayout.getTabAt(2)?.select() }
            } else if (!this.layout3.getLocalVisibleRect(rect) && this.layout4.getLocalVisibleRect(rect)) {
                this.tabLayout.post { this.tabLayout.getTabAt(3)?.select() }
            } else if (!this.layout4.getLocalVisibleRect(rect) && this.arroundInfoLayout.getLocalVisibleRect(rect)) {
                // With no surrounding info, only four tabs exist and index 4 would not be a tab,
                // so the first tab is chosen instead.
                if (houseDetailsNewBean?.data?.arroundInfo.isNullOrEmpty()) {
                    this.tabLayout.post { this.tabLayout.getTabAt(0)?.select() }
                } else {
                    this.tabLayout.post { this.tabLayout.getTabAt(4)?.select() }
                }
            } else {
                // This branch is reached when layout1 is still visible, as at the top of the page.
                this.tabLayout.post { this.tabLayout.getTabAt(0)?.select() }
            }
        })
    }

    private lateinit var tagAdapter: LabelAdapter
    //初始化
    private fun initViews() {
        // Nested scrolling is turned off on every list so the outer NestedScrollView does all the
        // scrolling and each list lays out at full height.
        this.recyclerView1.run {
            layoutManager = LinearLayoutManager(this@NewHouseBuildingInfoUI)
            isNestedScrollingEnabled = false
            adapter = InfoAdapter().apply {
                basicInfoAdapter = this
            }
        }
        this.recyclerView2.run {
            layoutManager = LinearLayoutManager(this@NewHouseBuildingInfoUI)
            isNestedScrollingEnabled = false
            adapter = InfoAdapter().apply {
                saleInfoAdapter = this
            }
        }
        this.recyclerView3.run {
            layoutManager = LinearLayoutManager(this@NewHouseBuildingInfoUI)
            isNestedScrollingEnabled = false
            adapter = InfoAdapter().apply {
                planningInfoAdapter = this
            }
        }
        this.recyclerView4.run {
            layoutManager = LinearLayoutManager(this@NewHouseBuildingInfoUI)
            isNestedScrollingEnabled = false
            adapter = InfoAdapter().apply {
                propertyInfoAdapter = this
            }
        }

        this.recyclerView5.run {
            layoutManager = LinearLayoutManager(this@NewHouseBuildingInfoUI)
            isNestedScrollingEnabled = false
            adapter = InfoAdapter().apply {
                surroundingInfoAdapter = this
            }
        }

        // The tags flow and wrap through FlexboxLayoutManager. GridDecoration is given 8 dp and 13
        // dp of spacing, both converted to pixels first.
        this.tagAdapter = LabelAdapter(this)
        val tagMarginH = DisplayUtil.dp2px(8f)
        val tagMarginV = DisplayUtil.dp2px(13f)
        this.tagRecycler.run {
            layoutManager = FlexboxLayoutManager(this@NewHouseBuildingInfoUI)
            isNestedScrollingEnabled = false
            addItemDecoration(
                GridDecoration(this@NewHouseBuildingInfoUI).setDivider(tagMarginH, tagMarginV)
            )
            adapter = tagAdapter
        }
    }

    // Holds the last successful response; the scroll listener reads it to know whether the
    // surrounding-info tab exists.
    private var houseDetailsNewBean: HouseDetailsNewBean? = null


    var isUserClick = false
    var moveY = 0.0
    // Posts the id to the new-house details endpoint through dialogJsonHttp. The first argument
    // appears to turn on a loading dialog. The callback gets a success flag and the raw JSON.
    private fun loadData() {
        //加载详情
        val jsons = HttpConfig.createJsonParams()
        // The "ID" extra is the one written by start; the same key must be used in both places.
        jsons.addProperty("id", intent.getStringExtra("ID"))
        this.dialogJsonHttp(true, HttpConfig.newHouseDetails(jsons), jsons, { isSuccess, json ->
            val bean: HouseDetailsNewBean? = JsonUtil.getBean(json, HouseDetailsNewBean::class.java)
            // The page is filled only when the request succeeded, the JSON parsed, httpCheck
            // passes and data is present; in every other case showError reports the problem and
            // the page stays empty.
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                houseDetailsNewBean = bean
                this.tvName.text = bean.data.name
                val data = bean.data
                val basicInfoList = ArrayList<KeyValue>()
                val saleInfoList = ArrayList<KeyValue>()
                val planningInfoList = ArrayList<KeyValue>()
                val propertyInfoList = ArrayList<KeyValue>()
                val surroundingInfoList = ArrayList<KeyValue>()
                // Each section is rebuilt as a new list of label/value pairs and handed to its
                // adapter with resetNotify.
                tagAdapter.resetNotify(data.tagList)
                basicInfoList.add(KeyValue("销售状态：", data.saleStatusText))
                basicInfoList.add(KeyValue("交房时间：", data.returnHouseTime))
                basicInfoList.add(KeyValue("开盘时间：", data.newOpenInfo))
                basicInfoList.add(KeyValue("楼盘地址：", data.address))
                this.basicInfoAdapter.resetNotify(basicInfoList)
                saleInfoList.add(KeyValue("物业类型：", data.useTypeText))
                saleInfoList.add(KeyValue("参考单价：", data.refUnitPrice))
                saleInfoList.add(KeyValue("楼盘总价：", data.totalPriceRange))
                saleInfoList.add(KeyValue("在售户型：", data.saleHouseDemo))
                saleInfoList.add(KeyValue("售楼地址：", data.saleAddress))
                saleInfoList.add(KeyValue("预售许可证：", data.saleLicense))
                this.saleInfoAdapter.resetNotify(saleInfoList)
                planningInfoList.add(KeyValue("产权年限：", data.buildingYear))
                planningInfoList.add(KeyValue("装修标准：", data.baseDecorate))
                // Three-character labels are padded with a full-width space so they take the same
                // width as the four-character labels and the values line up.
                planningInfoList.add(KeyValue("开发商：　", data.developer))
                planningInfoList.add(KeyValue("建筑类型：", data.buildingType))
                planningInfoList.add(KeyValue("容积率：　", data.volumeRate))
                planningInfoList.add(KeyValue("绿化率：　", data.greenRate))
                planningInfoList.add(KeyValue("规划用户：", data.houseCount))
                planningInfoList.add(KeyValue("投资商：　", data.investor))
                planningInfoList.add(KeyValue("楼层状况：", data.floorInfo))
                planningInfoList.add(KeyValue("占地面积：", data.coveredArea))
                planningInfoList.add(KeyValue("建筑面积：", data.houseArea))
                planningInfoList.add(KeyValue("工程进度：", data.jobProgress))
                this.planningInfoAdapter.resetNotify(planningInfoList)
                propertyInfoList.add(KeyValue("物业费：　", data.propertyCost))
                propertyInfoList.add(KeyValue("物业公司：", data.propertyName))
                propertyInfoList.add(KeyValue("车位数：　", data.carNum))
                propertyInfoList.add(KeyValue("车位比：　", data.parkingRate))
                this.propertyInfoAdapter.resetNotify(propertyInfoList)

                // The surrounding section is hidden and left unfilled when arroundInfo is null or
                // empty. The same test decides whether a fifth tab is created.
                this.arroundInfoLayout.visibility = if (data.arroundInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (!data.arroundInfo.isNullOrEmpty()) {
                    surroundingInfoList.add(KeyValue("", data.arroundInfo))
                    surroundingInfoAdapter.resetNotify(surroundingInfoList)
                }
                // The order of these titles must match the tag indices used by mTabOnClickListener
                // and the scroll listener: 0 basic, 1 sale, 2 planning, 3 property, 4 surrounding.
                val tabArray = if (data.arroundInfo.isNullOrEmpty()) {
                    mutableListOf("基本信息", "销售信息", "建筑规划", "物业信息")
                } else {
                    mutableListOf("基本信息", "销售信息", "建筑规划", "物业信息", "周边信息")
                }
                tabArray.forEachIndexed { index, tab ->
                    this.tabLayout.newTab()
                        .setCustomView(R.layout.estate_new_house_tab)
                        .apply {
                            customView?.findViewById<TextView>(R.id.tab)
                                ?.setText(tab)
                        }
                        .let {
                            // Only the first tab is added as selected, which fires onTabSelected
                            // and highlights it.
                            this.tabLayout.addTab(it, (index == 0))
                        }
                }
                // Runs after all tabs are added, so every tab has its custom view in place.
                for (index in 0 until this.tabLayout.tabCount) {
                    this.tabLayout.getTabAt(index)?.apply {
                        if (this.customView != null) {
                            // The custom view's parent is the tab's own container. Its click
                            // listener and tag, holding the tab index, are put on that container
                            // so the whole tab area responds.
                            this.customView!!.parent.apply {
                                // The parent is typed as ViewParent; this cast inside apply lets
                                // tag and setOnClickListener resolve on View.
                                this as View
                                tag = index
                                setOnClickListener(mTabOnClickListener)
                            }
                        }
                    }
                }
            } else {
                showError(json, bean)
            }
        })
    }

    // Reads back the index stored as the tab container's tag and scrolls so the top of the
    // matching section sits at the top of the scroll view.
    private val mTabOnClickListener = View.OnClickListener {
        isUserClick = true
        when (it.tag as Int) {
            0 -> {
                // The scroll is posted so it runs after the current click has been handled,
                // reading the section's top at that moment.
                this.scrollView.post {
                    this.scrollView.scrollTo(0, this.layout1.top)
                }

            }
            1 -> {
                this.scrollView.post {
                    this.scrollView.scrollTo(0, this.layout2.top)
                }
            }
            2 -> {
                this.scrollView.post {
                    this.scrollView.scrollTo(0, this.layout3.top)
                }
            }
            3 -> {
                this.scrollView.post {
                    this.scrollView.scrollTo(0, this.layout4.top)
                }
            }
            // Index 4 only arises when the surrounding-info tab was created, that is, when
            // arroundInfoLayout is visible.
            4 -> {
                this.scrollView.post {
                    this.scrollView.scrollTo(0, this.arroundInfoLayout.top)
                }
            }
        }
    }

    // Inner class so it can pass the activity as its context; each row shows one KeyValue as a key
    // text and a value text.
    private inner class InfoAdapter : BaseRecyclerAdapter<KeyValue>(this@NewHouseBuildingInfoUI) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_estate_house_info, parent, false)
            val margin = DisplayUtil.dp2px(11f)
            val bottomMargin = DisplayUtil.dp2px(13f)
            // The cast works because inflating with parent and attachToRoot false gives the view
            // layout params from the RecyclerView. The margins are set here once per created
            // holder, not on each bind.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(margin, 0, margin, bottomMargin)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: KeyValue) {
            super.onBindViewHolder(holder, bean)
            holder.setText(R.id.tvKey, bean.key)
            holder.setText(R.id.tvValue, bean.value)
        }
    }

    companion object {
        /**
         * Starts this screen for one development; houseId becomes the "ID" extra that loadData
         * sends as the request id.
         */
        fun start(context: Context, houseId: String?) {
            context.startActivity(Intent(context, NewHouseBuildingInfoUI::class.java).apply {
                putExtra("ID", houseId)
            })
        }
    }
}
