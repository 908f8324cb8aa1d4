/*
 * Shows the details of one newly built property, either a residential new house or a commercial
 * one, as a single scrolling list. The start helper passes the property id and HouseType as
 * extras, and onCreate picks the matching loader from the type. The loader fetches the record,
 * stores its name in buildingName and flattens the fields into a list of tags, section titles and
 * KeyValue rows, which it hands to InfoAdapter. InfoAdapter draws row 0 as a header with the name
 * and tags, String entries as section titles and everything else as key/value rows. For new houses
 * only, a tab strip jumps the list to fixed section positions, so the tab targets and the row
 * order in loadNewHouseDetails must change together.
 */
package com.vallalix.estate.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.base.library.showError
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.bean.KeyValue
import com.base.library.config.divider.GridDecoration
import com.base.library.config.divider.LinearDecoration
import com.base.library.utils.DisplayUtil
import com.base.library.utils.JsonUtil
import com.google.android.flexbox.FlexboxLayoutManager
import com.vallalix.estate.R
import com.vallalix.app.adapter.LabelAdapter
import com.vallalix.estate.bean.HouseDetailsCommercialNewBean
import com.vallalix.estate.bean.HouseDetailsNewBean
import com.vallalix.estate.config.HttpConfig
import com.vallalix.estate.enum_.HouseType

//新盘详情
class BuildingInfoUI : EstateFullActionBarOrangeUI() {
    companion object {
        /**
         * Opens the screen for one property. The type goes in as a Serializable extra, since
         * Kotlin enums are Serializable, and onCreate reads it back with getSerializableExtra. A
         * null houseId is still put into the request's id property.
         */
        fun start(context: Context, houseType: HouseType, houseId: String?) {
            val intent = Intent(context, BuildingInfoUI::class.java)
            intent.putExtra("ID", houseId)
            intent.putExtra("Type", houseType)
            context.startActivity(intent)
        }
    }

    /**
     * Created in onCreate before either loader runs, so the request callbacks can call setData on
     * it.
     */
    private lateinit var adapter: InfoAdapter
    /**
     * Set from the response before setData, because the header row reads this field, not its list
     * entry, when it binds.
     */
    private var buildingName: String? = null //楼盘名称
    /**
     * Guards the first onTabSelected for position 0. Adding the first tab with selection on fires
     * that callback during setup, and the flag skips the scroll then. Any later selection of tab 0
     * scrolls back to the top.
     */
    var isOne = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_building_info)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "新盘详情")


        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@BuildingInfoUI)
            isNestedScrollingEnabled = false
            addItemDecoration(LinearDecoration(this@BuildingInfoUI)
                    .setBorder(0, 0, 0, DisplayUtil.dp2px(30f)))
        }

        adapter = InfoAdapter()
        recyclerView.adapter = adapter

        // A missing or different Type extra is not HouseType.New, so it takes the commercial
        // branch and also hides the tab strip below. Both loaders read the same ID extra.
        val intentType = intent.getSerializableExtra("Type")
        if (intentType == HouseType.New) loadNewHouseDetails(intent.getStringExtra("ID")) else loadCommercialDetails(intent.getStringExtra("ID"))

        // Only the new-house list has the fixed section positions the tabs scroll to, so only it
        // gets the tab strip. The commercial list has other row counts and an extra rental
        // section.
        if (intentType == HouseType.New) {
            findViewById<TabLayout>(R.id.tabLayout).run {
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    // Tapping the tab that is already selected does nothing, so it does not scroll
                    // back to that section after the user has scrolled away.
                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }

                    // Selecting and unselecting toggle the same two views in the custom tab
                    // layout: the label's selected state and the visibility of view1.
                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        tab.customView?.run {
                            this.findViewById<TextView>(R.id.tab).run {
                                isSelected = false
                            }
                            findViewById<View>(R.id.view1).visibility = View.GONE
                        }
                    }

                    override fun onTabSelected(tab: TabLayout.Tab) {
                        tab.customView?.run {
                            this.findViewById<TextView>(R.id.tab).run {
                                isSelected = true
                            }
                            findViewById<View>(R.id.view1).visibility = View.VISIBLE
                        }

                        val layout = this@BuildingInfoUI.findViewById<RecyclerView>(R.id.recyclerView)
                        // Scroll targets are adapter positions in the list built by
                        // loadNewHouseDetails. 0 is the header row, 5 is "销售信息", 12 is "建筑规划",
                        // 25 is "物业信息" and 30 is "周边设施". Adding or removing a row there shifts every
                        // later target. The list stays anchored at its start.
                        when (tab.position) {
                            0 -> {
                                // Skipped on the first call, so setup does not scroll. The flag is
                                // cleared either way.
                                if (!isOne) {
                                    // Posting defers the scroll to a later pass of the main
                                    // thread's message queue, after the current tab change has
                                    // been handled.
                                    layout.post {
                                        this@BuildingInfoUI.findViewById<RecyclerView>(R.id.recyclerView).layoutManager.run {
                                            this as LinearLayoutManager
                                            scrollToPositionWithOffset(0, 0)

                                            (this@BuildingInfoUI.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).setStackFromEnd(false)
                                        }
                                    }
                                }

                                isOne = false
                            }
                            1 -> {
                                layout.post {
                                    this@BuildingInfoUI.findViewById<RecyclerView>(R.id.recyclerView).layoutManager.run {
                                        this as LinearLayoutManager
                                        // Offset 0 puts the section title row flush with the top
                                        // of the list, not just somewhere in view.
                                        scrollToPositionWithOffset(5, 0)

                                        (this@BuildingInfoUI.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).setStackFromEnd(false)
                                    }
                                }

                            }
                            2 -> {
                                layout.post {
                                    this@BuildingInfoUI.findViewById<RecyclerView>(R.id.recyclerView).layoutManager.run {
                                        this as LinearLayoutManager
                                        // 12 = 1 header + 4 basic rows + 1 title + 6 sales rows,
                                        // counted from the adds in loadNewHouseDetails.
                                        scrollToPositionWithOffset(12, 0)

                                        (this@BuildingInfoUI.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).setStackFromEnd(false)

                                    }
                                }
                            }
                            3 -> {
                                layout.post {
                                    this@BuildingInfoUI.findViewById<RecyclerView>(R.id.recyclerView).layoutManager.run {
                                        this as LinearLayoutManager
                                        // 25 = 12 + 1 title + 12 planning rows, so the planning
                                        // rows are positions 13 to 24.
                                        scrollToPositionWithOffset(25, 0)
                                        (this@BuildingInfoUI.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).setStackFromEnd(false)
                                    }
                                }
                            }
                            4 -> {
                                layout.post {
                                    this@BuildingInfoUI.findViewById<RecyclerView>(R.id.recyclerView).layoutManager.run {
                                        this as LinearLayoutManager
                                        // Position 30 is the surroundings title, which
                                        // loadNewHouseDetails adds only when arroundInfo is not
                                        // null or empty. The list then has 32 rows; otherwise it
                                        // has 30.
                                        scrollToPositionWithOffset(30, 0)

                                        (this@BuildingInfoUI.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).setStackFromEnd(false)
                                    }
                                }
                            }
                        }
                    }


                })
                // The labels' indexes must match the when branches above. The listener is
                // registered before the tabs are added, so the first addTab, which selects tab 0,
                // already reaches onTabSelected and styles that tab.
                listOf("基本信息", "销售信息", "建筑规划", "物业信息", "周边信息").forEachIndexed { index, name ->

                    newTab().setCustomView(R.layout.estate_new_house_tab).run {
                        customView?.findViewById<TextView>(R.id.tab)?.text = name
                        addTab(this, index == 0)
                    }
                }
            }
        } else findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE


    }

    /**
     * Sends the id in a JSON body and, on success, builds the row list in a fixed order that the
     * tab scroll targets depend on. On any failure (request, parse, httpCheck or missing data) it
     * only shows the error and leaves the adapter's current list as it is.
     */
    private fun loadNewHouseDetails(houseId: String?) {
        val params = HttpConfig.createJsonParams()
        params.addProperty("id", houseId)
        dialogJsonHttp(true, HttpConfig.newHouseDetails(params), params) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, HouseDetailsNewBean::class.java)
            if (!isSuccess || bean == null || !bean.httpCheck() || bean.data == null) {
                return@dialogJsonHttp showError(result, bean)
            }
            buildingName = bean.data.name

            // Entries are Any?: index 0 is the tag list for the header, a String starts a section,
            // and a KeyValue is one labelled row. Values may be null and are passed through as
            // they are.
            val list = mutableListOf<Any?>()

            bean.data.run {
                list.add(tagList)
                list.add(KeyValue("销售状态：", saleStatusText))
                list.add(KeyValue("交房时间：", returnHouseTime))
                list.add(KeyValue("开盘时间：", newOpenInfo))
                list.add(KeyValue("楼盘地址：", address))
                list.add("销售信息")
                list.add(KeyValue("物业类型：", useTypeText))
                list.add(KeyValue("参考单价：", refUnitPrice))
                list.add(KeyValue("楼盘总价：", totalPriceRange))
                list.add(KeyValue("在售户型：", saleHouseDemo))
                list.add(KeyValue("售楼地址：", saleAddress))
                list.add(KeyValue("预售许可证：", saleLicense))
                list.add("建筑规划")
                list.add(KeyValue("产权年限：", buildingYear))
                list.add(KeyValue("装修标准：", baseDecorate))
                // Three-character labels here end in a full-width space, giving them the same
                // character count as the four-character ones.
                list.add(KeyValue("开发商：　", developer))
                list.add(KeyValue("建筑类型：", buildingType))
                list.add(KeyValue("容积率：　", volumeRate))
                list.add(KeyValue("绿化率：　", greenRate))
                list.add(KeyValue("规划用户：", houseCount))
                list.add(KeyValue("投资商：　", investor))
                list.add(KeyValue("楼层状况：", floorInfo))
                list.add(KeyValue("占地面积：", coveredArea))
                list.add(KeyValue("建筑面积：", houseArea))
                list.add(KeyValue("工程进度：", jobProgress))


                list.add("物业信息")
                list.add(KeyValue("物业费：　", propertyCost))
                list.add(KeyValue("物业公司：", propertyName))
                list.add(KeyValue("车位数：　", carNum))
                list.add(KeyValue("车位比：　", parkingRate))
                // The surroundings section is added only when there is text, and its single row
                // uses an empty key.
                if (!arroundInfo.isNullOrEmpty()) {
                    list.add("周边设施")
                    list.add(KeyValue("", arroundInfo))
                }

            }
            adapter.setData(list)
        }
    }

    /**
     * Same request flow and failure handling as loadNewHouseDetails, with the commercial endpoint
     * and bean. Its rows differ and it adds a rental section. No position depends on them, because
     * the tab strip is hidden for this type.
     */
    private fun loadCommercialDetails(houseId: String?) {
        val params = HttpConfig.createJsonParams()
        params.addProperty("id", houseId)
        dialogJsonHttp(true, HttpConfig.newCommercialHouseDetails(params), params) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, HouseDetailsCommercialNewBean::class.java)
            if (!isSuccess || bean == null || !bean.httpCheck() || bean.data == null) {
                return@dialogJsonHttp showError(result, bean)
            }
            buildingName = bean.data.name

            val list = mutableListOf<Any?>()


            bean.data.run {
                list.add(tagList)
                list.add(KeyValue("销售状态：", saleStatusText))
                list.add(KeyValue("房屋用途：", houseAffect))
                list.add(KeyValue("交房时间：", returnHouseTime))
                list.add(KeyValue("开盘时间：", newOpenInfo))
                list.add(KeyValue("开间面积：", roomArea))
                list.add(KeyValue("楼盘地址：", address))
                list.add("销售信息")
                list.add(KeyValue("物业类型：", useTypeText))
                list.add(KeyValue("参考单价：", unitPrice))
                list.add(KeyValue("楼盘总价：", totalPriceRange))
                list.add(KeyValue("优惠折扣：", discount))
                list.add(KeyValue("办公室面积：", officeArea))
                list.add(KeyValue("临近商圈：", nearByShop))
                list.add(KeyValue("售楼地址：", address))
                list.add(KeyValue("预售许可证：", saleLicense))
                list.add("建筑规划")
                list.add(KeyValue("建筑类型：", buildingType))
                list.add(KeyValue("装修标准：", baseDecorate))
                list.add(KeyValue("开发商：", developer))
                list.add(KeyValue("投资商：", investor))
                list.add(KeyValue("得房率：", deFangRate))
                list.add(KeyValue("商业面积：", shopArea))
                list.add(KeyValue("总套数：", totalSute))
                list.add(KeyValue("楼层状况：", floorInfo))
                list.add(KeyValue("占地面积：", coveredArea))
                list.add(KeyValue("建筑面积：", houseArea))
                list.add(KeyValue("工程进度：", jobProgress))

                list.add("物业信息")
                list.add(KeyValue("物业费：", propertyCost))
                list.add(KeyValue("物业公司：", propertyName))
                list.add(KeyValue("车位数：", carNum))
                list.add(KeyValue("车位比：", parkingRate))
                list.add(KeyValue("地上车位数：", upGroundCarNum))
                list.add(KeyValue("地下车位数：", downGroundCarNum))
                list.add("出租信息")
                list.add(KeyValue("出租类型：", rentType))
                list.add(KeyValue("租金：", rentPrice))
                list.add(KeyValue("包含物业费：", isContainPropertyCost))
                list.add(KeyValue("待租面积：", waitRentArea))
                list.add(KeyValue("待租套数：", watiRentCount))

            }

            adapter.setData(list)
        }
    }

    /**
     * Renders the mixed list built by the loaders. The view type is chosen per position from the
     * entry itself, except row 0, which is always the header.
     */
    private inner class InfoAdapter : BaseRecyclerAdapter<Any>(this@BuildingInfoUI) {
        private val headerType = 1
        private val titleType = 2

        /**
         * Replaced whole by setData. It starts empty, so nothing shows until a load succeeds.
         */
        private var data = listOf<Any?>()
        fun setData(data: List<Any?>) {
            this.data = data
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun getItemViewType(position: Int): Int {
            // Example for the new-house list: position 0 gives the header, 5 ("销售信息") a title, and
            // 6, a KeyValue, the base adapter's type.
            return if (position == 0) {
                headerType
            } else if (data[position] is String) {
                titleType
            } else {
                super.getItemViewType(position)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return when {
                viewType == headerType -> {
                    val view = LayoutInflater.from(mContext).inflate(R.layout.item_estate_building_info_header, parent, false);
                    RecyclerHolder(view)
                }
                viewType == titleType -> {
                    val view = LayoutInflater.from(mContext).inflate(R.layout.item_estate_building_info_title, parent, false);
                    RecyclerHolder(view)
                }
                else -> {
                    // Key/value rows get 11dp side margins and a 13dp bottom margin after
                    // inflation. Inflating with the RecyclerView as parent gives the view
                    // RecyclerView layout params, which are MarginLayoutParams.
                    val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_estate_house_info, parent, false)
                    itemView.run {
                        val dp11 = DisplayUtil.dp2px(11f)
                        val dp13 = DisplayUtil.dp2px(13f)
                        (this.layoutParams as ViewGroup.MarginLayoutParams).setMargins(dp11, 0, dp11, dp13)
                    }
                    RecyclerHolder(itemView)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // Binding switches on the same type as creation, so each holder is bound with the
            // layout it was inflated with.
            when (getItemViewType(position)) {
                headerType -> {
                    // The header entry is cast to a list of tag strings. The name shown comes from
                    // buildingName, not from the list.
                    @Suppress("UNCHECKED_CAST")
                    val itemData = data[position] as MutableList<String>
                    holder.itemView.findViewById<TextView>(R.id.tvName).text = buildingName
                    (holder.itemView.findViewById<RecyclerView>(R.id.tagRecycler).adapter as LabelAdapter?).run {
                        // The tag RecyclerView is set up only on the first bind. Later binds hand
                        // the new tags to the existing LabelAdapter, so the GridDecoration is
                        // not added a second time.
                        if (this == null) {
                            val dp8 = DisplayUtil.dp2px(8f)
                            val dp13 = DisplayUtil.dp2px(13f)
                            holder.itemView.findViewById<RecyclerView>(R.id.tagRecycler).run {
                                layoutManager = FlexboxLayoutManager(mContext)
                                isNestedScrollingEnabled = false
                                findViewById<RecyclerView>(R.id.tagRecycler).addItemDecoration(GridDecoration(mContext).setDivider(dp8, dp13))
                                adapter = LabelAdapter(mContext, itemData)
                            }
                        } else {
                            // Reuses the adapter already attached to this holder's tag list and
                            // gives it the tags of the current load.
                            resetNotify(itemData)
                        }
                    }
                }
                titleType -> {
                    // Section rows show the String entry itself.
                    holder.setText(R.id.tvTitle, data[position] as String)
                }
                else -> {
                    // Anything that is neither row 0 nor a String is cast to KeyValue, so the
                    // loaders may add only these three kinds of entries.
                    val keyValue = (data[position] as KeyValue)
                    holder.setText(R.id.tvKey, keyValue.key)
                    holder.setText(R.id.tvValue, keyValue.value)
                }
            }
        }
    }
}
