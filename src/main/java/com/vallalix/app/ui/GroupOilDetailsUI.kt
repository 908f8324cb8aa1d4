/*
 * Shows one gas station and lets the user pick an oil group, an oil grade and a gun number, then
 * post a group order for that gun. onCreate sets up three four-column grids and the navigation and
 * post buttons, then calls getGasInfo to load the station. The station's group list goes to
 * OilPriceGroupAdapter. The chosen group's grades go to OilPriceAdapter, and the chosen grade's
 * guns go to GunNosAdapter. The adapters share the activity's selectGunNos and the oilName and
 * oilType extras, and GunNosAdapter sets the post button's state from whether a gun is chosen.
 */
package com.vallalix.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.baidu.MapFactory
import com.base.library.expansion.setSizeText
import com.base.library.expansion.strikeLine
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.config.divider.GridDecoration
import com.base.library.dialog.MenuDialog
import com.base.library.showError
import com.base.library.showToast
import com.base.library.setMultipleClick
import com.base.library.ui.FullUI
import com.vallalix.mall.ui.MallWebUI
import com.base.library.utils.GlideUtil
import com.base.library.utils.JsonUtil
import com.vallalix.app.R
import com.vallalix.app.bean.GasDetailBean
import com.vallalix.app.bean.PaymentUrlBean
import com.vallalix.app.dialog.GroupOilDialog
import com.vallalix.mall.http.HttpConfig
import com.fensator.app.VallaLixApplication

class GroupOilDetailsUI : FullUI() {

    companion object {

        /**
         * 打开加入拼团页面
         * @param gasId 加油站id
         * @param oilName 需要自动选中的油品
         * @param oilType 需要自动选中的油品分组
         */
        fun startUi(context: Context, gasId: String?, oilName: String?, oilType: String?) {
            // The extras use fixed keys: gasId under "ID", oilName under "KEYWORD" and oilType
            // under "TITLE". getGasInfo and getAddOrder read "ID" and "KEYWORD" back from the
            // intent rather than from fields.
            val intent = Intent(context, GroupOilDetailsUI::class.java)
            intent.putExtra("ID", gasId)
            intent.putExtra("KEYWORD", oilName)
            intent.putExtra("TITLE", oilType)
            context.startActivity(intent)
        }
    }

    private var groupOilDialog: GroupOilDialog? = null
    private var oilPriceGroupAdapter: OilPriceGroupAdapter? = null
    /**
     * oilName and oilType are read once in onCreate. The adapters' resetNotify uses them to pick
     * the first selection, and a null or unmatched value falls back to the first list entry.
     */
    private var oilName: String? = null
    private var oilType: String? = null
    var oilPriceAdapter: OilPriceAdapter? = null
    var gunNosAdapter: GunNosAdapter? = null

    var gasDetailBean: GasDetailBean? = null
    /**
     * Cleared on every group or grade tap. getAddOrder sends its gunNo, or an empty string while
     * it is null.
     */
    var selectGunNos: GasDetailBean.GunNos? = null //当前拼团选择的油枪

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_group_oil_details)
        setDayStatus()

        val titleLayout = findViewById<ConstraintLayout>(R.id.titleLayout)
        initMarginStatusBarHeight(titleLayout)


        oilName = intent.getStringExtra("KEYWORD")
        oilType = intent.getStringExtra("TITLE")

        val tvOriginalPrice = findViewById<TextView>(R.id.tvOriginalPrice)
        // On success getGasInfo rewrites this view with the station's priceYfq, using the same ¥
        // sizing.
        tvOriginalPrice.setSizeText(
            "¥5.80",
            "¥",
            resources.getDimensionPixelSize(R.dimen.sp13)
        )

        //油品分组
        findViewById<RecyclerView>(R.id.rv1).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv1).addItemDecoration(
            GridDecoration(this)
                .setSize(9f, 15f)
        )
        oilPriceGroupAdapter = OilPriceGroupAdapter(this)
        findViewById<RecyclerView>(R.id.rv1).adapter = oilPriceGroupAdapter

        //油品
        findViewById<RecyclerView>(R.id.rv2).layoutManager =
            GridLayoutManager(
                this, 4
            )
        findViewById<RecyclerView>(R.id.rv2).addItemDecoration(
            GridDecoration(this)
                .setSize(9f, 15f)
        )
        oilPriceAdapter = OilPriceAdapter(this)
        findViewById<RecyclerView>(R.id.rv2).adapter = oilPriceAdapter

        //油枪
        findViewById<RecyclerView>(R.id.rv3).layoutManager =
            GridLayoutManager(
                this, 4
            )
        findViewById<RecyclerView>(R.id.rv3).addItemDecoration(
            GridDecoration(this)
                .setSize(9f, 15f)
        )
        gunNosAdapter = GunNosAdapter(this)
        findViewById<RecyclerView>(R.id.rv3).adapter = gunNosAdapter

        // The button's enabled state is set by GunNosAdapter, so a post normally carries a chosen
        // gun.
        findViewById<TextView>(R.id.btnPost).setMultipleClick {
            getAddOrder()
        }

        findViewById<ConstraintLayout>(R.id.btnGps).setMultipleClick {

            // The menu returns the chosen entry's title, which is matched against the three map
            // titles; any other title only dismisses the dialog. The target is sent as
            // "longitude,latitude"; before getGasInfo succeeds both parts are null.
            var mapApks = MapFactory.getMapApks(this)
            if (mapApks.isEmpty()) {
                showToast("没有可导航软件")
            } else {
                val menuDialog = MenuDialog(this)
                menuDialog.setMenus(mapApks) {

                    if (it == MapFactory.MapApk.BaiDu.title) {
                        MapFactory.startBaiDuGps(
                            this,
                            gasDetailBean?.data?.gasAddress,
                            "${gasDetailBean?.data?.gasAddressLongitude},${gasDetailBean?.data?.gasAddressLatitude}"
                        )
                    } else if (it == MapFactory.MapApk.GaoDe.title) {
                        MapFactory.startGaoDeGps(
                            this,
                            gasDetailBean?.data?.gasAddress,
                            "${gasDetailBean?.data?.gasAddressLongitude},${gasDetailBean?.data?.gasAddressLatitude}"
                        )
                    } else if (it == MapFactory.MapApk.Tencent.title) {
                        MapFactory.startTencentGps(
                            this,
                            gasDetailBean?.data?.gasAddress,
                            "${gasDetailBean?.data?.gasAddressLongitude},${gasDetailBean?.data?.gasAddressLatitude}"
                        )
                    }

                    menuDialog.dismiss()
                }
                menuDialog.show()
            }


        }

        // Runs last because its success path pushes data into the three adapters created above.
        getGasInfo()
    }

    /**
     * Sends the app's last known location (null fields when latLng is null), the oil name extra
     * and the station id.
     */
    private fun getGasInfo() {
        val createJsonParams = HttpConfig.createJsonParams()
        createJsonParams.addProperty("lat", VallaLixApplication.latLng?.latitude)
        createJsonParams.addProperty("lng", VallaLixApplication.latLng?.longitude)
        createJsonParams.addProperty("oilName", intent.getStringExtra("KEYWORD"))
        createJsonParams.addProperty("gasId", intent.getStringExtra("ID"))
        dialogJsonHttp(true, HttpConfig.getGasInfo(createJsonParams), createJsonParams, { success, result ->
            val bean = JsonUtil.getBean(result, GasDetailBean::class.java)
            // A failed call, a failed httpCheck or missing data all take the error branch. Past
            // this check, the bean.data!! reads below see non-null data.
            if (success && bean?.httpCheck() == true && bean.data != null) {
                //net sus
                this.gasDetailBean = bean
                findViewById<ConstraintLayout>(R.id.contentView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTitle).text = bean.data!!.gasName
                findViewById<TextView>(R.id.tvAddress).text = bean.data!!.gasAddress
                findViewById<TextView>(R.id.tvAddressTag).text = bean.data!!.route
                GlideUtil.loadRound(
                    this,
                    bean.data!!.gasLogoSmall,
                    findViewById(R.id.iv),
                    null,
                    R.drawable.vallalix_default_image
                )
                findViewById<TextView>(R.id.tvOriginalPrice).setSizeText(
                    "¥" + bean.data!!.priceYfq,
                    "¥",
                    resources.getDimensionPixelSize(R.dimen.sp13)
                )
                findViewById<TextView>(R.id.tvPrice).text = "¥" + bean.data!!.priceOfficial
                // priceOfficial is struck through, while tvOriginalPrice shows priceYfq. The group
                // reset below starts the chain that selects a group, then a grade, then fills the
                // gun grid.
                findViewById<TextView>(R.id.tvPrice).strikeLine()

                //resetlist
                oilPriceGroupAdapter?.resetNotify(bean.data!!.oilPriceGroupList)
            } else {
                //net fail
                showError(result, bean)
            }
        }, true)
    }

    /**
     * Orders for the chosen gun at this station. On success it opens the returned paymentUrl in
     * MallWebUI; on failure it shows the error.
     */
    private fun getAddOrder() {
        val createJsonParams = HttpConfig.createJsonParams()
        createJsonParams.addProperty("gunNo", selectGunNos?.gunNo?:"")
        createJsonParams.addProperty("gasId", intent.getStringExtra("ID"))
        dialogJsonHttp(true, HttpConfig.getAddOrder(createJsonParams), createJsonParams, { success, result ->
            val bean = JsonUtil.getBean(result, PaymentUrlBean::class.java)
            if (success && bean?.httpCheck() == true && bean.data != null) {
                //net sus
                MallWebUI.start(this, "", bean.data!!.paymentUrl)
                Log.e("测试", bean.data!!.paymentUrl)
            } else {
                //net fail
                showError(result, bean)
            }
        }, true)
    }

    //油品分组
    inner class OilPriceGroupAdapter(context: Context) :
        BaseRecyclerAdapter<GasDetailBean.OilPriceGroup>(context) {

        /**
         * Compared with == in onBindViewHolder to highlight one cell. It is set by resetNotify and
         * by taps.
         */
        var selectOilPriceGroup: GasDetailBean.OilPriceGroup? = null

        override fun resetNotify(resetBeans: List<GasDetailBean.OilPriceGroup>?) {
            super.resetNotify(resetBeans)
            // A null or empty list returns early, keeping the old selection and leaving the grade
            // and gun grids as they were.
            if (resetBeans.isNullOrEmpty()){
                return
            }
            // Keeps the last group whose name equals oilType. For groups [A, B, C] and oilType
            // "B", index is 1; with no match it stays 0; with two groups named "B", the later one
            // wins.
            var index = 0
            resetBeans.forEachIndexed { i, oilPriceGroup ->
                if (oilType == oilPriceGroup.name) {
                    index = i
                }
            }
            selectOilPriceGroup = resetBeans[index]
            oilPriceAdapter?.resetNotify(resetBeans[index].oilPriceList)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: GasDetailBean.OilPriceGroup) {
            super.onBindViewHolder(holder, bean)
            holder.itemView.isSelected = selectOilPriceGroup == bean
            val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
            tvName.text = bean.name
            // The gun is cleared before the grade reset, so the gun reset that follows sees null
            // and disables the post button. notifyDataSetChanged then rebinds every cell to move
            // the highlight.
            holder.itemView.setMultipleClick {
                selectGunNos = null
                oilPriceAdapter?.resetNotify(bean.oilPriceList)
                selectOilPriceGroup = bean
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(mContext).inflate(
                    R.layout.item_group_type,
                    parent,
                    false
                )
            )
        }
    }

    inner class OilPriceAdapter(context: Context) :
        BaseRecyclerAdapter<GasDetailBean.OilPrice>(context) {

        /**
         * Compared with == when binding, so only the matching grade cell is shown as selected.
         */
        var selectOilPrice: GasDetailBean.OilPrice? = null

        override fun resetNotify(resetBeans: List<GasDetailBean.OilPrice>?) {
            super.resetNotify(resetBeans)
            // On a null or empty list the gun list is emptied too; selectOilPrice is left as it was.
            if (resetBeans.isNullOrEmpty()){
                gunNosAdapter?.resetNotify(null)
                return
            }

            // Same rule as for groups, matched on oilName. For grades [92, 95] and oilName "95",
            // index is 1; with no match the first grade is used.
            var index = 0
            resetBeans.forEachIndexed { i, oilPrice ->
                if (oilName == oilPrice.oilName) {
                    index = i
                }
            }
            selectOilPrice = resetBeans[index]
            // Pushes the chosen grade's guns down, which also refreshes the post button.
            gunNosAdapter?.resetNotify(resetBeans[index].gunNos)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: GasDetailBean.OilPrice) {
            super.onBindViewHolder(holder, bean)
            holder.itemView.isSelected = selectOilPrice == bean
            val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
            tvName.text = bean.oilName
            // Same order as a group tap: clear the gun, reload the guns, then rebind all grades to
            // move the highlight.
            holder.itemView.setMultipleClick {
                selectGunNos = null
                gunNosAdapter?.resetNotify(bean.gunNos)
                selectOilPrice = bean
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(mContext).inflate(
                    R.layout.item_group_type,
                    parent,
                    false
                )
            )
        }
    }

    inner class GunNosAdapter(context: Context) :
        BaseRecyclerAdapter<GasDetailBean.GunNos>(context) {

        /**
         * Does not clear selectGunNos itself; the callers clear it first when the group or grade
         * changes.
         */
        override fun resetNotify(resetBeans: List<GasDetailBean.GunNos>?) {
            super.resetNotify(resetBeans)
            // An empty gun list binds no cell, so the post button follows the chosen gun here too.
            findViewById<TextView>(R.id.btnPost).isSelected = (selectGunNos != null)
            // isEnabled copies isSelected, so the button's look and whether it can be pressed
            // always match.
            findViewById<TextView>(R.id.btnPost).isEnabled = findViewById<TextView>(R.id.btnPost).isSelected
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: GasDetailBean.GunNos) {
            super.onBindViewHolder(holder, bean)
            val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
            tvName.text = bean.gunNo + "号"
            // Highlights only the cell equal to the stored gun; after a reset to a new list, no
            // cell is highlighted.
            holder.itemView.isSelected = selectGunNos == bean

            // The post button's state is set while a gun cell binds and when the gun list is
            // reset, so it follows the chosen gun.
            findViewById<TextView>(R.id.btnPost).isSelected = (selectGunNos != null)
            findViewById<TextView>(R.id.btnPost).isEnabled = findViewById<TextView>(R.id.btnPost).isSelected
            holder.itemView.setMultipleClick {
                // Stores the tapped gun, then rebinds every cell, which moves the highlight and
                // enables the post button.
                selectGunNos = bean
                notifyDataSetChanged()
            }
        }

        /**
         * All three adapters inflate the same cell layout. It is not attached here because
         * RecyclerView adds it to the parent itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(mContext).inflate(
                    R.layout.item_group_type,
                    parent,
                    false
                )
            )
        }
    }
}
