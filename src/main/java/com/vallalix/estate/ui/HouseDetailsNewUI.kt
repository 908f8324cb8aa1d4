/*
 * Shows the detail page for one new-house listing. `onCreate` wires views and click handlers, then
 * calls `loadDetails` with the "ID" extra that `start` puts into the intent. On success,
 * `bindData` fills the header, map, banner and info rows. A fixed chain of requests then runs:
 * articles, house models, advisers, evaluations, issues and building info, each starting the next
 * only after its own success. `data` and `house` are lateinit and get set during that first
 * response, so handlers that read them only work after details have loaded. Lifecycle callbacks
 * pass resume, pause and destroy on to the map view and video view, and start or stop banner
 * auto-turning.
 */
package com.vallalix.estate.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone

import com.baidu.MapFactory
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.bean.BaseBean
import com.base.library.bean.KeyValue
import com.base.library.config.divider.GridDecoration
import com.base.library.config.divider.LinearDecoration
import com.base.library.dialog.MenuDialog
import com.base.library.expansion.setColorText
import com.base.library.setMultipleClick
import com.base.library.setShadow
import com.base.library.showError
import com.base.library.showToast
import com.base.library.utils.DisplayUtil
import com.base.library.utils.JsonUtil
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.google.android.flexbox.FlexboxLayoutManager
import com.vallalix.estate.R
import com.vallalix.estate.adapter.AdviserAdapter
import com.vallalix.estate.adapter.ArticleHouseAdapter
import com.vallalix.estate.adapter.EvaluateAdapter
import com.vallalix.estate.adapter.HouseBannerXiuAdapter
import com.vallalix.estate.adapter.HouseIssueAdapter
import com.vallalix.estate.adapter.HouseModelAdapter
import com.vallalix.app.adapter.LabelAdapter
import com.vallalix.estate.adapter.RvTagAdapter
import com.vallalix.estate.bean.AdviserBean
import com.vallalix.estate.bean.ArticleBean
import com.vallalix.estate.bean.EvaluateBean
import com.vallalix.estate.bean.HouseDetailsNewBean
import com.vallalix.estate.bean.HouseModelBean
import com.vallalix.estate.bean.IssueListBean
import com.vallalix.estate.bean.LouDongInfoBean
import com.vallalix.estate.config.HttpConfig
import com.vallalix.estate.enum_.HouseType
import com.vallalix.estate.utils.PortraitWhenFullScreenController
import com.fensator.app.VallaLixApplication
import com.fensator.app.bean.ImHouseBean
import com.fensator.app.bean.StringListBean
import com.fensator.app.config.glide.BaseGlideApp
import com.fensator.app.ui.VallaLixShadeActionBarUI
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.umeng.analytics.MobclickAgent
import com.umeng.library.ShareDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb

import java.util.ArrayList

import kotlin.math.abs

/**
 * 新房详情界面
 */
class HouseDetailsNewUI : VallaLixShadeActionBarUI() {
    /**
     * One listener instance is shared by every tab's clickable parent view; each view carries its
     * tab index in its tag, which is set in `loadHouseModel`.
     */
    private val mTabOnClickListener = TabOnClickListener(this)
    private lateinit var banner: ConvenientBanner<KeyValue>
    private lateinit var bannerAdapter: HouseBannerXiuAdapter
    private lateinit var houseModelAdapter: HouseModelAdapter
    private lateinit var articleAdapter: ArticleHouseAdapter
    /**
     * Left non-private while every other adapter field is private; `btnAppoint` and
     * `btnAdvisoryPhone` both work from this adapter's first adviser.
     */
    lateinit var adviserAdapter: AdviserAdapter
    private lateinit var evaluateAdapter: EvaluateAdapter
    private lateinit var issueAdapter: HouseIssueAdapter
    /**
     * Assigned only in the `loadDetails` success branch; every click handler and loader below
     * reads it, so touching it before that response throws `UninitializedPropertyAccessException`.
     */
    private lateinit var data: HouseDetailsNewBean.NewHouseDetails
    private lateinit var tagAdapter: LabelAdapter
    private lateinit var rvTagAdapter: RvTagAdapter
    /**
     * Created lazily on the first `share()` call and then reused, so its callback always reads the
     * current `data` at the moment a platform is picked.
     */
    private var shareDialog: ShareDialog? = null

    //视频播放器管理
    private var mVideoView: VideoView<AbstractPlayer>? = null

    //用于管理播放器视图的方向和屏幕方向
    private var mController: PortraitWhenFullScreenController? = null

    /**
     * Built at the end of `bindData` from the loaded details and handed to chat sessions, the
     * adviser list screen and the adviser adapter's `ImListener`.
     */
    private lateinit var house: ImHouseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_house_details_new)
        setTitle("新房详情")
        initStatusBarHeight(findViewById(R.id.toolbar))
        MobclickAgent.onEvent(VallaLixApplication.instance, "001")
        findViewById<ConstraintLayout>(R.id.bottomLayout).setShadow()
        // The content stays hidden until `loadIssue` or `loadLouDongInfo` succeeds, so a
        // half-filled page is never shown while the request chain runs.
        findViewById<ConstraintLayout>(R.id.contentView).isGone = true

        // The offset is 0 when the app bar is fully expanded and goes negative as it collapses, so
        // `abs` turns it into a positive scroll distance, for example -240 becomes 240.
        findViewById<AppBarLayout>(R.id.appbarLayout).addOnOffsetChangedListener { _, verticalOffset ->
            scrollMoveY(abs(verticalOffset))
        }

        banner = findViewById(R.id.banner)
        banner.setPageIndicator(intArrayOf(R.drawable.icon_banner_check_circle, R.drawable.icon_banner_checked_circle))
        banner.setPointViewVisible(true)
        // The key of the clicked banner item picks the target: "VR" opens the VR page, "VIDEO"
        // opens the video player, and any other key opens the gallery with all pictures.
        bannerAdapter = HouseBannerXiuAdapter(this) {
            when (it.key) {
                "VR" -> {
                    WebVrUI.start(this, "VR", data.vr)
                }
                "VIDEO" -> {
                    EstateVideoUi.startUI(this, data.video ?: "")
                }
                else -> {
                    HouseGalleryUI.start(this, data.pictureList)
                }
            }
        }

        // Tags wrap across lines through the flexbox manager, with an 8dp gap both across and down
        // between chips.
        run {
            val padding = DisplayUtil.dp2px(8f)
            findViewById<RecyclerView>(R.id.tagRecycler).apply {
                layoutManager = FlexboxLayoutManager(this@HouseDetailsNewUI)
                isNestedScrollingEnabled = false
                addItemDecoration(GridDecoration(this@HouseDetailsNewUI).setDivider(padding, padding))
                tagAdapter = LabelAdapter(this@HouseDetailsNewUI)
                adapter = tagAdapter
            }
        }

        run {
            val dividerPadding = DisplayUtil.dp2px(12f)
            findViewById<RecyclerView>(R.id.rvTag).apply {
                layoutManager = LinearLayoutManager(this@HouseDetailsNewUI, RecyclerView.HORIZONTAL, false)
                isNestedScrollingEnabled = false
                addItemDecoration(LinearDecoration(this@HouseDetailsNewUI).setDivider(dividerPadding))

                // The value the tag adapter passes back is used directly as the banner page index,
                // so tapping tag 0 scrolls the banner to its first page.
                rvTagAdapter = RvTagAdapter(this@HouseDetailsNewUI) {
                    banner.setCurrentItem(it, true)
                }
                adapter = rvTagAdapter
            }
        }

        // Local helper that gives each vertical list the same setup: a 0.5dp divider with a footer
        // line, and nested scrolling turned off so the list moves with the outer scroll view. It
        // returns the adapter it was given, so each field below is assigned and attached in one
        // expression.
        fun <T : BaseRecyclerAdapter<*>> RecyclerView.setupRecycler(adapter: T): T {
            val dividerHeight = DisplayUtil.dp2px(0.5f)
            layoutManager = LinearLayoutManager(this@HouseDetailsNewUI)
            isNestedScrollingEnabled = false
            addItemDecoration(LinearDecoration(this@HouseDetailsNewUI).setDivider(dividerHeight).setColor(R.color.divider).footerLine(true))
            this.adapter = adapter
            return adapter
        }

        articleAdapter = findViewById<RecyclerView>(R.id.newsRecycler).setupRecycler(ArticleHouseAdapter(this))
        houseModelAdapter = findViewById<RecyclerView>(R.id.houseModelRecycler).setupRecycler(HouseModelAdapter(this))
        adviserAdapter = findViewById<RecyclerView>(R.id.adviserRecycler).setupRecycler(AdviserAdapter(this))
        evaluateAdapter = findViewById<RecyclerView>(R.id.evaluateRecycler).setupRecycler(EvaluateAdapter(this))
        issueAdapter = findViewById<RecyclerView>(R.id.issueRecycler).setupRecycler(HouseIssueAdapter(this, HouseType.New))

        findViewById<TextView>(R.id.btnMap).setOnClickListener {
            EstateMapNearbyUI.start(this, LatLng(data.lat, data.lng))
        }
        // Zoom, scale and all gestures are turned off, so the map works as a fixed preview; a tap
        // anywhere opens the nearby-map screen at the listing's coordinates.
        findViewById<MapView>(R.id.mapView).showZoomControls(false)
        findViewById<MapView>(R.id.mapView).showScaleControl(false)
        findViewById<MapView>(R.id.mapView).map.uiSettings.setAllGesturesEnabled(false)
        findViewById<MapView>(R.id.mapView).map.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            // Returning false leaves POI taps unhandled here, so only plain map taps open the
            // nearby screen.
            override fun onMapPoiClick(mapPoi: MapPoi): Boolean {
                return false
            }

            override fun onMapClick(latLng: LatLng) {
                EstateMapNearbyUI.start(this@HouseDetailsNewUI, LatLng(data.lat, data.lng))
            }
        })

        findViewById<TextView>(R.id.btnBuildingInfo).setOnClickListener {
            NewHouseBuildingInfoUI.start(this, data.id)
        }
        findViewById<TextView>(R.id.tvHeaderNews).setOnClickListener {
            HouseArticleListUI.start(this, HouseType.New, data.id)
        }
        findViewById<TextView>(R.id.tvHeaderAdviser).setOnClickListener {
            HouseAdviserListUI.start(this, HouseType.New, data.id, house)
        }
        findViewById<TextView>(R.id.btnAllModel).setOnClickListener {
            HouseModelListAllUI.start(this, data.id)
        }
        findViewById<LinearLayout>(R.id.btnEvaluateList).setOnClickListener {
            EvaluateListUI.start(this, HouseType.New, data.id)
        }
        // The trailing 1 is the same value `onActivityResult` checks as the request code, which is
        // how a posted evaluation triggers a list refresh.
        findViewById<TextView>(R.id.btnToRemark).setMultipleClick {
            EvaluatePostUI.start(this, HouseType.New, data.id, 1)
        }
        findViewById<TextView>(R.id.tvHeaderIssue).setMultipleClick {
            IssueHouseListUI.start(this, HouseType.New, data.name, data.id)
        }
        findViewById<TextView>(R.id.btnPostIssue).setMultipleClick {
            IssueHousePost.start(this, HouseType.New, data.name, data.id)
        }
        findViewById<TextView>(R.id.btnDetails).setMultipleClick {
            LouDongDetailsUI.start(this, data.id)
        }
        findViewById<TextView>(R.id.btnAttention).setOnClickListener {
            collect()
        }

        findViewById<TextView>(R.id.btnShare).setOnClickListener {
            share()
        }
        findViewById<TextView>(R.id.btnAppoint).setOnClickListener {
            // With no adviser loaded, `?.apply` skips the block and the button does nothing; an
            // adviser without an IM id gets a toast instead of a chat.
            adviserAdapter.firstAdviser?.apply {
                if (imId.isNullOrEmpty()) {
                    showToast(this@HouseDetailsNewUI, "您的联系人未在线，请电话联系")
                } else {
                    // The listing summary travels with the chat session under the "menuType" key,
                    // so the chat can show which house it is about.
                    NimUIKit.startChatUI(this@HouseDetailsNewUI, SessionTypeEnum.P2P, imId ?: "", hashMapOf<String,Any>().apply {
                        put("menuType", house)
                    })
                }
            }
        }
        // The adapter pulls the listing summary through this callback when it opens a chat, so it
        // reads `house` only after `bindData` has set it.
        adviserAdapter.setImListener(object : AdviserAdapter.ImListener{
            override fun getHouse(): ImHouseBean {
                return house
            }
        })
        findViewById<TextView>(R.id.btnAdvisoryPhone).setOnClickListener(CallFirstAdviserClickListener(this))

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(TabSelectionListener())
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(HouseDetailsScrollListener(this))

        // Starts the request chain; every later loader depends on `data` set by this first
        // response.
        loadDetails(intent.getStringExtra("ID"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes only the evaluation list; passing true stops `loadEvaluate` from going on to
        // `loadIssue`, so the rest of the page is not reloaded.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadEvaluate(true)
        }
    }

    /**
     * Auto-turning runs only while the activity is visible and is stopped again in `onStop`.
     */
    override fun onStart() {
        super.onStart()
        banner.startTurning()
    }

    override fun onStop() {
        super.onStop()
        banner.stopTurning()
    }

    /**
     * `MapView` needs its resume, pause and destroy calls forwarded from the host activity.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
        mVideoView?.resume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
        mVideoView?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
        if (mVideoView != null) {
            mVideoView!!.release()
        }
    }

    /**
     * Last app-bar collapse distance in pixels, stored from the offset listener and read back
     * through `getMoveY`.
     */
    private var moveY: Double = 0.0
    fun getMoveY() = moveY
    fun scrollMoveY(moveY: Int) {
        this.moveY = moveY.toDouble()
    }

    /**
     * Flag with a public setter and getter, available to the tab and scroll listeners created in
     * `onCreate`.
     */
    private var isUserClick = false
    fun setUserClick(isUserClick: Boolean) {
        this.isUserClick = isUserClick
    }

    fun isUserClick() = isUserClick


    /**
     * Kept after `loadArticles` succeeds so `loadHouseModel` can tell whether the article list was
     * empty when it builds the tabs.
     */
    var articleBean: ArticleBean? = null

    var houseModelBean: HouseModelBean? = null

    /**
     * The SHARE_MEDIA.MORE choice shows share posters instead of a link. Every other platform
     * needs a non-empty `shareUrl`, or the click is silently ignored. WeChat gets a mini-program
     * card that uses `shareUrl2` as both its web fallback and its path. Other platforms get a web
     * link built from `shareUrl`. Both use `shareIcon` as the thumbnail when it is set and fall
     * back to the app logo.
     */
    private fun share() {
        if (shareDialog == null) {
            shareDialog = ShareDialog(this, true) { mShareMedia: SHARE_MEDIA ->
                if (mShareMedia == SHARE_MEDIA.MORE) {
                    loadSharePictures()
                } else {
                    if (data.shareUrl.isNullOrEmpty()) return@ShareDialog
                    when (mShareMedia) {
                        SHARE_MEDIA.WEIXIN -> {
                            val min = UMMin(data.shareUrl2 ?: "")
                            if (data.shareIcon.isNullOrEmpty()) {
                                min.setThumb(UMImage(this, R.mipmap.logo))
                            } else {
                                min.setThumb(UMImage(this, data.shareIcon))
                            }
                            min.setTitle(data.shareTitle ?: getString(R.string.app_name))
                            min.setDescription(data.shareDesc ?: "")
                            min.setPath(data.shareUrl2 ?: "")
                            min.setUserName("MINI_PROGRAM_ID")
                            ShareAction(this).withMedia(min).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(null).share()
                        }
                        else -> {
                            val web = UMWeb(data.shareUrl)
                            if (data.shareIcon.isNullOrEmpty()) {
                                web.setThumb(UMImage(this, R.mipmap.logo))
                            } else {
                                web.setThumb(UMImage(this, data.shareIcon))
                            }
                            web.setTitle(data.shareTitle)
                            web.setDescription(data.shareDesc)
                            ShareAction(this).setPlatform(mShareMedia).withMedia(web).setCallback(null).share()
                        }
                    }
                }
            }
        }
        shareDialog!!.show()
    }

    /**
     * Fills every view from `data`: the tag row, map marker, banner and counter, info rows and
     * follow button. It also builds `house`. It must run before any later loader or click handler
     * that reads `house`.
     */
    private fun bindData() {
        // Builds the tag row under the banner: VR when a VR link exists, 视频 when a video exists,
        // and 图片 when pictures remain beyond those pages.
        val list = ArrayList<KeyValue>()
        data.apply {
            if (!vr.isNullOrEmpty()) {
                list.add(KeyValue("VR", vr))
            }
            if (!video.isNullOrEmpty()) {
                list.add(KeyValue("视频", video))
            }
            // The tag row is hidden when there is neither VR nor video, since a lone picture tag
            // would have nothing to switch between.
            findViewById<RecyclerView>(R.id.rvTag).isGone = vr.isNullOrEmpty() && video.isNullOrEmpty()
            val bannerSize = getBanner().size
            // Worked cases: VR set, no video, 2 banner pages gives true through the second clause;
            // VR and video both set with 2 pages gives false, so only 2 tags show; both set with 3
            // pages gives true through the third clause.
            val showImage = (vr.isNullOrEmpty() && bannerSize > 1)
                    || (video.isNullOrEmpty() && bannerSize > 1)
                    || (!video.isNullOrEmpty() && !vr.isNullOrEmpty() && bannerSize > 2)
            if (showImage) {
                list.add(KeyValue("图片", ""))
            }
        }
        rvTagAdapter.resetNotify(list)

        data.apply {
            val point = LatLng(lat, lng)
            // Centers the map on the listing at zoom 18 so the marker added below sits in the
            // middle of the preview.
            val builder = MapStatus.Builder().target(point).zoom(18f)
            findViewById<MapView>(R.id.mapView).map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

            // The marker icon is a bubble view inflated with the name and address and turned into
            // a bitmap; an anchor of (0.5, 0.8) puts the point near the bubble's bottom center.
            val view = LayoutInflater.from(this@HouseDetailsNewUI).inflate(R.layout.layout_map_bubble, null)
            view.findViewById<TextView>(R.id.tvName).text = data.name
            view.findViewById<TextView>(R.id.tvAddress).text = data.address
            val bitmap = BitmapDescriptorFactory.fromView(view)
            val option = MarkerOptions().anchor(0.5f, 0.8f).position(point).icon(bitmap).animateType(MarkerOptions.MarkerAnimateType.none)
            findViewById<MapView>(R.id.mapView).map.addOverlay(option)
        }

        banner.setPages(bannerAdapter, data.getBanner())
        // With no banner pages the counter reads "0/0"; otherwise it starts from the banner's
        // current page, 1-based, for example "1/6".
        if (data.getBanner().isEmpty()) {
            findViewById<TextView>(R.id.tvBannerCount).text = "0/${data.getBanner().size}"
        } else {
            findViewById<TextView>(R.id.tvBannerCount).text = "${banner.currentItem + 1}/${data.getBanner().size}"
        }
        banner.setOnPageChangeListener(object : OnPageChangeListener {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            // Keeps the highlighted tag and the page counter in step with swipes; the counter
            // shows the page number out of the total, for example index 2 of 6 shows "3/6".
            override fun onPageSelected(index: Int) {
                // The tag row holds one entry for each kind shown (VR, 视频, 图片), so page indexes
                // past the last tag all map to it. For example, with all three page 5 selects tag 2.
                if (index < rvTagAdapter.itemCount) {
                    rvTagAdapter.setPositon(index)
                } else {
                    rvTagAdapter.setPositon(rvTagAdapter.itemCount - 1)
                }
                findViewById<TextView>(R.id.tvBannerCount).text = "${index + 1}/${data.getBanner().size}"
            }

        })

        findViewById<TextView>(R.id.tvName).text = data.name
        findViewById<TextView>(R.id.tvState).text = data.saleStatusText.toString()

        findViewById<TextView>(R.id.tvState1).text = data.useTypeText.toString()
        findViewById<TextView>(R.id.tvState1).isGone = data.useTypeText.isNullOrEmpty()

        findViewById<TextView>(R.id.tvPrice).text = data.unitPrice ?: "-"
        tagAdapter.resetNotify(data.tagList)
        setColorText(findViewById(R.id.tvType), "总计区间:　", data.totalPriceRange ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tvOpen), "户　　型:　", data.saleHouseDemo ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tvSubmitTime), "建筑面积:　", data.houseArea ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tvAddress), "地　　址:　", data.address ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tvRaffic), "轨　　交:　", data.routeInfo ?: "", R.color.c_252525)
        findViewById<TextView>(R.id.tvOpenDate).text = data.newOpenInfo ?: ""
        findViewById<TextView>(R.id.tvReturnHouseTime).text = data.returnHouseTime ?: ""

        setColorText(findViewById(R.id.tv1), "建筑类型:　", data.buildingType ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tv2), "产权年限:　", data.buildingYear ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tv3), "装修标准:　", data.baseDecorate ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tv4), "绿  化  率:　", data.greenRate ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tv5), "规划用户:　", data.houseCount ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tv6), "占地面积:　", data.coveredArea ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tv7), "容  积  率:　", data.volumeRate ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tv8), "物  业  费:　", data.propertyCost ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tv9), "物业公司:　", data.propertyName ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tv10), "车  位  数:　", data.carNum ?: "", R.color.c_252525)
        setColorText(findViewById(R.id.tv11), "车  位  比:　", data.parkingRate ?: "", R.color.c_252525)

        findViewById<TextView>(R.id.btnAttention).isSelected = data.isFav
        // Follow state and count are shown here and updated locally by `collect()` after a
        // successful toggle.
        findViewById<TextView>(R.id.btnAttention).text = "关注(${data.favCount})"


        // Tapping the address offers turn-by-turn navigation in an installed map app.
        findViewById<TextView>(R.id.tvAddress).setOnClickListener {
            showGpsMenuDialog()
        }

        // A fresh summary is built on each bind. The cover comes from formatting the logo path
        // into a fixed URL template, and the price is the unit price string.
        house = ImHouseBean()
        house.houseId = data.id
        house.cover = String.format("https://files.example/%s", data.logo)
        house.title = data.name
        house.address = data.address
        house.price = data.unitPrice
        house.houseType = "1"
    }

    private fun showGpsMenuDialog() {
        // Lists only the navigation apps that `MapFactory` reports as available; with none, a
        // toast is shown and no dialog opens.
        val menus = MapFactory.getMapApks(this)
        if (menus.isEmpty()) {
            showToast(this, "没有可导航软件")
            return
        }
        val dialog = MenuDialog(this)
        dialog.setMenus(menus) {
            data.apply {
                // Each navigation app gets the address and the coordinates as "lng,lat", so lat
                // 31.2 and lng 121.5 are passed as "121.5,31.2".
                if (it == MapFactory.MapApk.BaiDu.title) {
                    MapFactory.startBaiDuGps(this@HouseDetailsNewUI, address, "${lng},${lat}")
                } else if (it == MapFactory.MapApk.GaoDe.title) {
                    MapFactory.startGaoDeGps(this@HouseDetailsNewUI, address, "${lng},${lat}")
                } else if (it == MapFactory.MapApk.Tencent.title) {
                    MapFactory.startTencentGps(this@HouseDetailsNewUI, address, "${lng},${lat}")
                }
            }
            // The dialog is dismissed after any choice, including a title that matches none of the
            // three branches.
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun loadDetails(houseId: String?) {
        val json = HttpConfig.createJsonParams()
        json.addProperty("id", houseId)
        // On failure the loading dialog is closed and an error shown, and the chain stops here, so
        // `data` stays unset and every later loader is skipped.
        dialogJsonHttp(true, HttpConfig.newHouseDetails(json), json, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, HouseDetailsNewBean::class.java)
            // All four checks must pass: transport success, parsed bean, server-side check and
            // non-null payload; the same gate is used by each loader in the chain.
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                data = bean.data
                bindData()
                loadArticles()
            } else {
                closeLoadingDialog()
                showError(result, bean)
            }
        }, false)
    }

    private fun loadArticles() {
        val json = HttpConfig.createJsonParams()
        json.addProperty("id", data.id)
        json.addProperty("page", 1)
        // One item only: the section shows the newest article while its header shows the total
        // count from the server.
        json.addProperty("pageSize", 1)
        dialogJsonHttp(true, HttpConfig.houseArticleList(HouseType.New, json), json, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, ArticleBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                articleBean = bean
                findViewById<TextView>(R.id.tvHeaderNews).text = "最新动态(${bean.data.totalCount})"
                articleAdapter.resetNotify(bean.data.items)
                // The news section is hidden when the first page is empty, and `articleBean` is
                // kept so `loadHouseModel` can drop the 动态 tab in that case.
                findViewById<LinearLayout>(R.id.tvHeaderNewsLayout).isGone = bean.data.items.isNullOrEmpty()
                loadHouseModel()
            } else {
                closeLoadingDialog()
                showError(result, bean)
            }
        }, false)
    }

    private fun loadHouseModel() {
        val json = HttpConfig.createJsonParams()
        json.addProperty("id", data.id)
        json.addProperty("page", 1)
        // Up to three house models are shown here; `btnAllModel` opens the full list.
        json.addProperty("pageSize", 3)
        dialogJsonHttp(true, HttpConfig.newHouseModel(json), json, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, HouseModelBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                houseModelBean = bean
                houseModelAdapter.resetNotify(bean.data.items)
                findViewById<LinearLayout>(R.id.headerTypesLayout).isGone = bean.data.items.isNullOrEmpty()

                // 没有动态或户型时不显示对应的标签
                val tabs = if (articleBean?.data?.items.isNullOrEmpty() && bean.data.items.isNullOrEmpty()) {
                    listOf("顾问", "评论", "问答", "周边")
                } else if (articleBean?.data?.items.isNullOrEmpty()) {
                    listOf("户型", "顾问", "评论", "问答", "周边")
                } else if (houseModelBean?.data?.items.isNullOrEmpty()) {
                    listOf("动态", "顾问", "评论", "问答", "周边")
                } else {
                    listOf("动态", "户型", "顾问", "评论", "问答", "周边")
                }
                // Each tab uses a custom layout with its label set on the `R.id.tab` text view;
                // only index 0 is added as selected.
                tabs.forEachIndexed { index, tab ->
                    findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(R.layout.estate_new_house_tab).also {
                        it.customView?.findViewById<TextView>(R.id.tab)?.text = tab
                    }, index == 0)
                }

                // The clickable parent of each custom tab view gets the tab's index as its tag and
                // the shared tab listener; tabs without a custom view are skipped.
                for (index in 0 until findViewById<TabLayout>(R.id.tabLayout).tabCount) {
                    val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)
                    if (tab == null || tab.customView == null) {
                        continue
                    }
                    val parent = tab.customView?.parent as View
                    parent.tag = index
                    parent.setOnClickListener(mTabOnClickListener)
                }


                loadAdviser()
            } else {
                closeLoadingDialog()
                showError(result, bean)
            }
        }, false)
    }

    private fun loadAdviser() {
        val json = HttpConfig.createJsonParams()
        json.addProperty("id", data.id)
        json.addProperty("page", 1)
        // Three advisers at most are listed inline; the header shows the full count and opens the
        // adviser list screen.
        json.addProperty("pageSize", 3)
        dialogJsonHttp(true, HttpConfig.houseAdviserList(HouseType.New, json), json, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, AdviserBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                findViewById<TextView>(R.id.tvHeaderAdviser).text = "置业顾问(${bean.data.totalCount})"
                adviserAdapter.resetNotify(bean.data.items)
                loadEvaluate(false)
            } else {
                closeLoadingDialog()
                showError(result, bean)
            }
        }, false)
    }

    /**
     * On its first run from `loadAdviser`, `newEvaluate` is false and the chain goes on to issues.
     * A refresh from `onActivityResult` passes true, so only the evaluation header and list are
     * updated. The flag is also passed as the final argument of `dialogJsonHttp`.
     */
    private fun loadEvaluate(newEvaluate: Boolean) {
        val json = HttpConfig.createJsonParams()
        json.addProperty("id", data.id)
        json.addProperty("page", 1)
        json.addProperty("pageSize", 3)
        dialogJsonHttp(true, HttpConfig.houseEvaluateList(HouseType.New, json), json, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, EvaluateBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                findViewById<TextView>(R.id.tvHeaderEvaluate).text = "用户评价(${bean.data.totalCount})"
                evaluateAdapter.resetNotify(bean.data.items)
                if (!newEvaluate) {
                    loadIssue()
                }
            } else {
                closeLoadingDialog()
                showError(result, bean)
            }
        }, newEvaluate)
    }

    private fun loadIssue() {
        val json = HttpConfig.createJsonParams()
        json.addProperty("id", data.id)
        json.addProperty("page", 1)
        // One question only: the section shows the first entry while its header shows the total
        // count.
        json.addProperty("pageSize", 1)
        dialogJsonHttp(true, HttpConfig.houseIssueList(HouseType.New, json), json, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, IssueListBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                findViewById<TextView>(R.id.tvHeaderIssue).text = "大家都在问(${bean.data.totalCount})"
                issueAdapter.resetNotify(bean.data.items)
                loadLouDongInfo()
                // The content becomes visible here, right after issues load, and `loadLouDongInfo`
                // reveals it again on its own success.
                findViewById<ConstraintLayout>(R.id.contentView).isGone = false
            } else {
                closeLoadingDialog()
                showError(result, bean)
            }
        }, false)
    }

    /**
     * Last link in the chain. Its failure branch shows the error without closing the loading
     * dialog, and the call leaves out the final argument passed by the loaders above.
     */
    private fun loadLouDongInfo() {
        val json = HttpConfig.createJsonParams()
        json.addProperty("id", data.id)
        dialogJsonHttp(true, HttpConfig.newHouseLouDongInfo(json), json, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, LouDongInfoBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                bean.data.let {
                    // The image keeps the server's aspect ratio only when both sides are positive;
                    // for example 750 by 500 becomes the constraint ratio "750:500".
                    if (it.width > 0 && it.height > 0) {
                        (findViewById<ImageView>(R.id.ivLouDong).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "${it.width}:${it.height}"
                    }
                    BaseGlideApp.load(this, it.picture, findViewById(R.id.ivLouDong))
                    // The buildings section is hidden when the info lists no rows.
                    findViewById<LinearLayout>(R.id.llBuildings).isGone = it.rows!!.size == 0
                    findViewById<ConstraintLayout>(R.id.contentView).isGone = false
                }
            } else {
                showError(result, bean)
            }
        })
    }

    //加载可分享的图片
    private fun loadSharePictures() {
        val json = HttpConfig.createJsonParams()
        json.addProperty("id", data.id)
        // The request sends this listing's id together with a fixed type value of 20.
        json.addProperty("type", 20)
        dialogJsonHttp(true, HttpConfig.loadSharePicture(json), json, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, StringListBean::class.java)
            // Unlike the chain loaders, a null payload still passes this check and is treated the
            // same as an empty list: a toast instead of the poster dialog.
            if (isSuccess && bean != null && bean.httpCheck()) {
                if (bean.data.isNullOrEmpty()) {
                    showToast(this, "没有可分享的图片")
                } else {
                    (application as VallaLixApplication).showPosterDialog(this, bean.data)
                }
            } else {
                showError(result, bean)
            }
        })
    }

    /**
     * `HttpConfig.collect` gets the target state, `!isFav`, so a followed listing sends an
     * unfollow. Only after success are the flag and count flipped locally, without reloading: for
     * example false with 10 followers becomes true with 11.
     */
    private fun collect() {
        val json = HttpConfig.createJsonParams()
        json.addProperty("id", data.id)
        json.addProperty("type", 1)
        dialogJsonHttp(true, HttpConfig.collect(!data.isFav, json), json, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                data.apply {
                    isFav = !isFav
                    favCount = if (isFav) favCount + 1 else favCount - 1
                    findViewById<TextView>(R.id.btnAttention).isSelected = data.isFav
                    findViewById<TextView>(R.id.btnAttention).text = "关注(${data.favCount})"
                }
            } else {
                showError(result, bean)
            }
        })
    }

    companion object {
        /**
         * Puts the listing id under "ID", the same key `onCreate` reads to start loading.
         */
        fun start(context: Context, houseId: String?) {
            context.startActivity(Intent(context, HouseDetailsNewUI::class.java).apply {
                putExtra("ID", houseId)
            })
        }
    }

}
