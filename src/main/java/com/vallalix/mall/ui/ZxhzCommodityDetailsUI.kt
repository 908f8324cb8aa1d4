/*
 * Shows one commodity as a three-page pager (commodity, web details, evaluations) under a title
 * bar whose opacity follows scrolling. The commodity fragment posts a CommodityEvent on EventBus,
 * and only then are data and store set, the purchase bar shown and paging enabled. The purchase,
 * store and collect actions read data with non-null assertions, so they rely on that event having
 * arrived. Purchases go through SkuDialog when several items exist, otherwise straight to
 * addShopCar or createOrder, which post JSON requests. Tab clicks and page swipes both funnel into
 * onTabSelect, which keeps tab selection, bar opacity and pager position in step.
 */
package com.vallalix.mall.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.base.library.AppManager
import com.base.library.showError
import com.base.library.showToast
import com.base.library.adapter.SupportFragmentAdapter
import com.base.library.bean.BaseBean
import com.base.library.fragment.BaseFm
import com.base.library.ui.FullUI
import com.base.library.utils.JsonUtil
import com.base.library.view.MyViewPage
import com.vallalix.mall.MallApplication
import com.vallalix.mall.R
import com.vallalix.mall.bean.CommodityDetailsBean
import com.vallalix.mall.bean.CreateOrderBean
import com.vallalix.mall.bean.StoreDetailsBean
import com.vallalix.mall.dialog.BoothBuyDialog
import com.vallalix.mall.dialog.SkuDialog
import com.vallalix.mall.enum_.CommodityType
import com.vallalix.mall.event.BoothSelectEvent
import com.vallalix.mall.event.CommodityEvent
import com.vallalix.mall.event.ShopCarCountEvent
import com.vallalix.mall.fragment.CommodityFm
import com.vallalix.mall.fragment.ZxhzCommodityEvaluateFm
import com.vallalix.mall.fragment.ZxhzCommodityWebFm
import com.vallalix.mall.http.HttpConfig
import com.vallalix.mall.view.ShadeView
import com.fensator.app.VallaLixApplication
import com.fensator.app.checkLoginClick
import com.fensator.app.bean.GoodsBean
import com.fensator.app.bean.StringListBean
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.umeng.analytics.MobclickAgent
import com.umeng.library.CopyShareDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.melvorio.ZxhzHomeUI
import com.melvorio.ZxhzStoreDetailsInfoUI

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/*
* 商品详情
* */
class ZxhzCommodityDetailsUI : FullUI() {
    /**
     * Order is fixed: index 0 commodity, 1 web details (cast at that index in commodityEvent), 2
     * evaluations (scrollToEvaluate uses 2). onTabSelect indexes this list directly by tab
     * position.
     */
    private val fms = mutableListOf<BaseFm>()

    /**
     * Assigned only by commodityEvent, so it stays null until the commodity fragment posts its
     * first event.
     */
    private var data: CommodityDetailsBean.Data? = null
    private var store: StoreDetailsBean.StoreDetails? = null

    /**
     * Receives booth selections in boothSelectEvent; the safe call drops events while it is null.
     */
    private var boothDialog: BoothBuyDialog? = null
    /**
     * Created lazily by showSkuDialog and reused; commodityEvent pushes fresh data into it when it
     * exists.
     */
    private var dialog: SkuDialog? = null
    /**
     * Built once on the first share and reused; its callback reads data at click time, so later
     * events are reflected.
     */
    private var shareDialog: CopyShareDialog? = null

    /**
     * Running vertical offset of the commodity page, grown only by setCurrentScroll with scrolling
     * true. onTabSelect replays it on return to tab 0 so the bar opacity matches where the page
     * was left.
     */
    private var moveY = 0.0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_mall_commodity_details)
        MobclickAgent.onEvent(VallaLixApplication.instance, "005")
        setNightStatus() //深色内容调整
        initStatusBarHeight(findViewById<FrameLayout>(R.id.titleLayout)) //设置状态栏高度
        // The title layout's measured height is zero before the first layout pass, so the initial
        // opacity setup waits for layout; the listener removes itself and runs once.
        findViewById<FrameLayout>(R.id.titleLayout).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<FrameLayout>(R.id.titleLayout).viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Offset 0 is below any positive height, giving barAlpha 0 (transparent bar) and
                // shadeAlpha 255 on the buttons.
                setCurrentScroll(0, false)
            }
        })
        // The title text, purchase bar and swiping stay off until commodityEvent delivers data, so
        // the user cannot act on an empty screen.
        findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        findViewById<LinearLayout>(R.id.bottomLayout).visibility = View.GONE
        findViewById<MyViewPage>(R.id.viewPager).setEnableSlide(false)
        findViewById<ShadeView>(R.id.btnBack).setOnClickListener {
            finish()
        }
        findViewById<ShadeView>(R.id.btnShopCart).checkLoginClick {
            ZxhzHomeUI.start(this, 2)
        }
        findViewById<ShadeView>(R.id.btnShare).setOnClickListener {
            showShareDialog()
        }
        // Passing true makes onTabSelect also move the pager to the tapped page.
        findViewById<RelativeLayout>(R.id.btnCommodity).setOnClickListener {
            onTabSelect(0, it, true)
        }
        findViewById<RelativeLayout>(R.id.btnDetails).setOnClickListener {
            onTabSelect(1, it, true)
        }
        findViewById<RelativeLayout>(R.id.btnEvaluate).setOnClickListener {
            onTabSelect(2, it, true)
        }
        findViewById<TextView>(R.id.btnAddShopCart).setOnClickListener {
            // With several items the user must pick one in the dialog; with one item the cart gets
            // minQuantity of that item, and a null item yields an empty id.
            if (data!!.itemsList!!.size > 1) {
                showSkuDialog(SkuDialog.SkuType.AddShopCart)
            } else {
                addShopCar(data!!.goodsModel!!.minQuantity, data!!.itemsList!![0]?.itemsId
                        ?: "")
            }
        }
        findViewById<ConstraintLayout>(R.id.btnBuyNow).setOnClickListener {
            if (data!!.itemsList!!.size > 1) {
                showSkuDialog(SkuDialog.SkuType.BuyNow)
            } else {
                createOrder(data!!.itemsList!![0]?.itemsId ?: "", data!!.goodsModel!!.minQuantity)
            }
        }
        findViewById<ConstraintLayout>(R.id.btnSpellOne).setOnClickListener {
            showSkuDialog(SkuDialog.SkuType.SpellOneBuy)
        }
        findViewById<ConstraintLayout>(R.id.btnSpellGo).setOnClickListener {
            showSkuDialog(SkuDialog.SkuType.ToSpell)
        }
        findViewById<TextView>(R.id.btnService).setOnClickListener {
            // Not logged in leads to login; logged in without a store imId does nothing.
            if (VallaLixApplication.loginData == null) {
                VallaLixApplication.instance.toLogin(null)
            }else if (store?.imId != null) {
                val bean = GoodsBean()
                bean.id = data?.goodsModel?.goodsId
                bean.icon = data?.goodsModel?.picture
                bean.name = data?.goodsModel?.name
                // Wholesale goods show minPrice on the chat card, all other models show
                // salesPrice.
                bean.price = if (CommodityType.Wholesale.type == data?.goodsModel?.salesModel) data?.goodsModel?.minPrice else data?.goodsModel?.salesPrice
                val map = HashMap<String, Any>().apply { put("menuType", bean) }
                NimUIKit.startChatUI(this, SessionTypeEnum.P2P, store?.imId, map)
            }
        }
        findViewById<TextView>(R.id.btnCollect).setOnClickListener {
            // 收藏
            collect()
        }
        // Relies on data from commodityEvent; tapping before it arrives throws.
        findViewById<TextView>(R.id.btnStore).setOnClickListener {
            ZxhzStoreDetailsInfoUI.start(this, data!!.goodsModel!!.storeId)
        }
        // Swipes call onTabSelect with setPageEnable false because the pager is already on that
        // page.
        findViewById<MyViewPage>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> onTabSelect(position, findViewById<RelativeLayout>(R.id.btnCommodity), false)
                    1 -> onTabSelect(position, findViewById<RelativeLayout>(R.id.btnDetails), false)
                    2 -> onTabSelect(position, findViewById<RelativeLayout>(R.id.btnEvaluate), false)
                }
            }

        })

        // Stays registered until onDestroy, and events arriving during that span update this
        // screen.
        EventBus.getDefault().register(this)

        // The same id goes to the commodity and evaluation fragments; a missing extra becomes an
        // empty string.
        val id = intent.getStringExtra("ID") ?: ""
        fms.add(CommodityFm().setId(id))
        fms.add(ZxhzCommodityWebFm())
        fms.add(ZxhzCommodityEvaluateFm().setId(id))
        findViewById<MyViewPage>(R.id.viewPager).adapter = SupportFragmentAdapter(supportFragmentManager, fms)

        // onSelect false keeps fragment 0's onSelect from firing at creation, and setPageEnable
        // false leaves the pager where it starts.
        onTabSelect(0, findViewById<RelativeLayout>(R.id.btnCommodity), false, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Hides all four purchase buttons, then shows the pair matching the sales model. Spell goods
     * get spell-one (originalPrice) and spell-go (salesPrice); every other model gets add-to-cart
     * and buy-now. It also passes the HTML url to fragment 1, sets the collect state and unlocks
     * paging.
     */
    @Subscribe
    fun commodityEvent(event: CommodityEvent) {
        this.data = event.data
        this.store = event.store
        dialog?.setData(event.data)

        findViewById<ConstraintLayout>(R.id.btnSpellOne).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.btnSpellGo).visibility = View.GONE
        findViewById<TextView>(R.id.btnAddShopCart).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.btnBuyNow).visibility = View.GONE

        if (data != null && data!!.goodsModel != null) {
            data!!.goodsModel!!.apply {
                findViewById<TextView>(R.id.tvBuyNowPrice).text = getString(R.string.dollar) + this.salesPrice
                if (this.salesModel == CommodityType.Spell.type) {
                    findViewById<TextView>(R.id.tvBtnSpellOnePrice).text = getString(R.string.dollar) + this.originalPrice
                    findViewById<TextView>(R.id.tvBtnSpellPrice).text = getString(R.string.dollar) + this.salesPrice
                    findViewById<ConstraintLayout>(R.id.btnSpellOne).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.btnSpellGo).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.btnAddShopCart).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.btnBuyNow).visibility = View.VISIBLE
                }
                (fms[1] as ZxhzCommodityWebFm).setHtmlContent(this.url)
                // A value of "1" marks the goods as collected; anything else, null included, shows
                // the uncollected label.
                findViewById<TextView>(R.id.btnCollect).isSelected = "1" == this.isCollection
                findViewById<TextView>(R.id.btnCollect).setText(if (findViewById<TextView>(R.id.btnCollect).isSelected) R.string.collected else R.string.collect)
            }
        }

        // The purchase bar is hidden when the store's id equals the storeId in
        // MallApplication.loginData, and shown otherwise.
        findViewById<LinearLayout>(R.id.bottomLayout).visibility =
                if (store!!.storeId != MallApplication.loginData?.storeId) View.VISIBLE else View.GONE
        // The separator line mirrors the purchase bar's visibility.
        findViewById<View>(R.id.bottomLine).visibility = findViewById<LinearLayout>(R.id.bottomLayout).visibility
        setEnableSlide(true)
    }

    @Subscribe
    fun boothSelectEvent(event: BoothSelectEvent) {
        boothDialog?.setSelectIds(event)
    }

    /**
     * Returns 0 if called before the first layout pass.
     */
    fun getTitleHeight() = findViewById<FrameLayout>(R.id.titleLayout).measuredHeight

    /**
     * false shows a plain title, hides the tabs and locks swiping; true reverses all three.
     */
    fun setEnableSlide(enable: Boolean) {
        if (enable) {
            findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
            findViewById<LinearLayout>(R.id.tabGroup).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.tabGroup).visibility = View.GONE
        }
        findViewById<MyViewPage>(R.id.viewPager).setEnableSlide(enable)
    }

    fun scrollToEvaluate() {
        // Jumps without animation; onPageSelected then marks the evaluate tab selected.
        findViewById<MyViewPage>(R.id.viewPager).setCurrentItem(2, false)
    }

    /**
     * With scrolling true, dy is added to moveY and the running total is used. With false, dy is
     * taken as the absolute offset and moveY is left untouched. Example: title height 200, offset
     * 50 gives shadeAlpha = 150/200*255 = 191 for the buttons' own look and barAlpha = 50/200*255 = 63
     * for the title bar. At an offset of 200 or more the bar is fully opaque (barAlpha 255).
     */
    fun setCurrentScroll(dy: Int, scrolling: Boolean) {
        var newY = dy.toDouble()
        val height = findViewById<FrameLayout>(R.id.titleLayout).measuredHeight
        // The height check stops offsets from piling up before layout, when no opacity can be
        // computed anyway.
        if (scrolling && height > 0) {
            moveY += newY
            newY = moveY
        }
        var shadeAlpha = 0
        var barAlpha = 255
        val btnBack = findViewById<ShadeView>(R.id.btnBack)
        // Starts from the larger side of the default icon; it is 0 if the icon is not yet
        // measured.
        var maxPix = btnBack.defaultImageView.let { maxOf(it.width, it.height) }
        // At or past the title height the defaults stand: buttons unshaded, bar fully opaque, icon
        // size unchanged.
        if (newY < height) {
            shadeAlpha = ((height - newY) / height * 255).toInt()
            barAlpha = (newY / height * 255).toInt()
            if (maxPix > 0) {
                //缩小尺寸
                maxPix = (btnBack.bgMaxWidth - (btnBack.bgMaxWidth - maxPix) * (1 - shadeAlpha / 255f)).toInt()
            } else {
                // With no measured icon the full background width is used.
                maxPix = btnBack.bgMaxWidth
            }
        }
        findViewById<FrameLayout>(R.id.titleLayout).background.alpha = barAlpha
        btnBack.setAlpha(barAlpha, shadeAlpha, maxPix, maxPix)
        findViewById<ShadeView>(R.id.btnShopCart).setAlpha(barAlpha, shadeAlpha, maxPix, maxPix)
        findViewById<ShadeView>(R.id.btnShare).setAlpha(barAlpha, shadeAlpha, maxPix, maxPix)
        findViewById<LinearLayout>(R.id.tabGroup).alpha = barAlpha / 255f
        findViewById<View>(R.id.actionBarLine).alpha = barAlpha / 255f
    }

    private fun showShareDialog() {
        // Without commodity data there is nothing to share, so the dialog is not shown.
        if (data == null) {
            return
        }
        if (shareDialog == null) {
            shareDialog = CopyShareDialog(this, true) {
                // Entries of type MORE are told apart by icon: copy-link and share-image. Other
                // MORE icons fall through to the link share below.
                if (SHARE_MEDIA.MORE == it.type) {
                    when (it.icon) {
                        com.base.library.R.mipmap.share_copy -> {
                            //复制链接
                            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                                    ClipData.newPlainText("youmi", data!!.goodsModel!!.shareUrl)
                            )
                            // Returning early keeps the copy action from also running a platform
                            // share.
                            showToast("已复制到剪贴板")
                            return@CopyShareDialog
                        }
                        R.mipmap.share_image -> {
                            //分享图片
                            if (VallaLixApplication.isLogin()) {
                                loadSharePictures()
                            } else {
                                (application as VallaLixApplication).toLogin(null)
                            }
                            return@CopyShareDialog
                        }
                    }
                }
                when (it.type) {
                    // WeChat gets a mini program whose url and path are both shareUrl2 (empty if
                    // null). The app logo is the thumbnail when there is no picture; otherwise the
                    // picture path is formatted into an image url.
                    SHARE_MEDIA.WEIXIN -> {
                        //分享小程序
                        val miniProgram = UMMin(data!!.goodsModel!!.shareUrl2 ?: "")
                        if (data!!.goodsModel!!.picture.isNullOrEmpty()) {
                            miniProgram.setThumb(UMImage(this@ZxhzCommodityDetailsUI, R.mipmap.logo))
                        } else {
                            miniProgram.setThumb(UMImage(this@ZxhzCommodityDetailsUI, String.format("https://cdn.mall.example/%s", data!!.goodsModel!!.picture)))
                        }
                        miniProgram.title = data!!.goodsModel!!.name
                        miniProgram.description = data!!.goodsModel!!.introduce
                        miniProgram.path = data!!.goodsModel!!.shareUrl2 ?: ""
                        miniProgram.setUserName("YOUR_MINI_PROGRAM_ID")
                        ShareAction(this).withMedia(miniProgram)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(null)
                                .share()
                    }
                    else -> {
                        //默认分享链接
                        val umWeb = UMWeb(data!!.goodsModel!!.shareUrl)
                        umWeb.title = data!!.goodsModel!!.name
                        umWeb.setThumb(UMImage(this@ZxhzCommodityDetailsUI, String.format("https://cdn.mall.example/%s", data!!.goodsModel!!.picture)))
                        umWeb.description = data!!.goodsModel!!.introduce
                        ShareAction(this).setPlatform(it.type)
                                .withMedia(umWeb)
                                .setCallback(null)
                                .share()
                    }
                }
            }
        }
        shareDialog?.show()

    }

    /**
     * The confirm callback reads the dialog's skuType when confirm is tapped, so the type set on
     * the latest show decides the action. Only ToSpell sends the spell flag; SpellOneBuy places an
     * ordinary order. The first call needs data to be non-null.
     */
    private fun showSkuDialog(skuType: SkuDialog.SkuType) {
        if (dialog == null) {
            dialog = SkuDialog(this) { item, count ->
                when (dialog!!.skuType) {
                    SkuDialog.SkuType.BuyNow -> createOrder(item?.itemsId ?: "", count)
                    SkuDialog.SkuType.ToSpell -> createOrder(item?.itemsId ?: "", count, true)
                    SkuDialog.SkuType.SpellOneBuy -> createOrder(item?.itemsId
                            ?: "", count)
                    SkuDialog.SkuType.AddShopCart -> addShopCar(count, item?.itemsId ?: "")
                }
                dialog!!.dismiss()
            }
            // setData runs when the dialog is first created and again on each commodity event.
            dialog!!.setData(data!!)
        }
        dialog!!.skuType = skuType
        dialog!!.show()
    }

    /**
     * Tapping the already-selected tab returns early, leaving the bar and pager untouched. Tab 0
     * replays moveY, and other tabs pass the full title height so the bar is fully opaque.
     * Example: moveY 80 with height 200 gives barAlpha 102 on returning to tab 0.
     */
    private fun onTabSelect(index: Int, tab: View, setPageEnable: Boolean, onSelect: Boolean = true) {
        if (tab.isSelected) return
        findViewById<RelativeLayout>(R.id.btnCommodity).isSelected = false
        findViewById<RelativeLayout>(R.id.btnDetails).isSelected = false
        findViewById<RelativeLayout>(R.id.btnEvaluate).isSelected = false
        tab.isSelected = true
        if (index == 0) {
            setCurrentScroll(moveY.toInt(), false)
        } else {
            setCurrentScroll(findViewById<FrameLayout>(R.id.titleLayout).measuredHeight, false)
        }
        if (setPageEnable) {
            findViewById<MyViewPage>(R.id.viewPager).currentItem = index
        }
        if (onSelect) {
            // Lets the chosen fragment react to becoming visible; the initial call in onCreate
            // skips this.
            fms[index].onSelect(index)
        }
    }

    /*
    * 添加购物车
    * */
    private fun addShopCar(number: Int, itemId: String) {
        // On success, posts ShopCarCountEvent so cart-count listeners refresh, then shows the
        // server's message; any failure or unparsable result goes to showError.
        HttpConfig.createJsonParams().apply {
            addProperty("itemsId", itemId)
            addProperty("quantity", number)
            dialogJsonHttp(true, HttpConfig.addShopCar(this), this, { isSuccess, result ->
                val bean = JsonUtil.getBean(result, BaseBean::class.java)
                if (isSuccess && bean != null && bean.httpCheck()) {
                    EventBus.getDefault().post(ShopCarCountEvent())
                    showToast(bean.getMessage())
                } else {
                    showError(result, bean)
                }
            })
        }
    }

    /**
     * salesModel comes from the current data, and isAssemble is 1 only for spell purchases.
     * Success also needs a non-null data block, whose orderId opens OrderConfirmUI.
     */
    private fun createOrder(itemId: String, number: Int, spellEnable: Boolean = false) {
        HttpConfig.createJsonParams().apply {
            addProperty("itemsId", itemId)
            addProperty("salesModel", data?.goodsModel?.salesModel)
            addProperty("quantity", number)
            addProperty("isAssemble", if (spellEnable) 1 else 0)
            dialogJsonHttp(true, HttpConfig.orderCreate(this), this, { isSuccess, result ->
                val bean = JsonUtil.getBean(result, CreateOrderBean::class.java)
                if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                    OrderConfirmUI.start(this@ZxhzCommodityDetailsUI, bean.data!!.orderId)
                } else {
                    showError(result, bean)
                }
            })
        }
    }

    /*
    * 收藏商品
    * */
    private fun collect() {
        // On success the stored collection flag is set opposite to the button's selected state,
        // then the button toggles and relabels. The new state is derived from the button, not from
        // the server reply.
        HttpConfig.createJsonParams().apply {
            addProperty("headerId", data?.goodsModel?.goodsId)
            addProperty("type", 1)
            dialogJsonHttp(true, HttpConfig.storeCollectAndSubscribe(this), this, { isSuccess, result ->
                val bean = JsonUtil.getBean(result, BaseBean::class.java)
                if (isSuccess && bean != null && bean.httpCheck()) {
                    data?.goodsModel?.collection = if (findViewById<TextView>(R.id.btnCollect).isSelected) "0" else "1"
                    findViewById<TextView>(R.id.btnCollect).isSelected = !findViewById<TextView>(R.id.btnCollect).isSelected
                    findViewById<TextView>(R.id.btnCollect).setText(if (findViewById<TextView>(R.id.btnCollect).isSelected) R.string.collected else R.string.collect)
                } else {
                    showError(result, bean)
                }
            })
        }
    }

    /**
     * On success with an empty list the user gets a toast; otherwise the images go to the app's
     * poster dialog.
     */
    private fun loadSharePictures() {
        HttpConfig.createJsonParams().apply {
            addProperty("id", data?.goodsModel?.goodsId)
            addProperty("type", 10)
            dialogJsonHttp(true, HttpConfig.loadSharePictures(this), this, { isSuccess, result ->
                val bean = JsonUtil.getBean(result, StringListBean::class.java)
                if (isSuccess && bean != null && bean.httpCheck()) {
                    if (bean.data.isNullOrEmpty()) {
                        showToast("没有可分享的图片")
                    } else {
                        (application as VallaLixApplication).showPosterDialog(this@ZxhzCommodityDetailsUI, bean.data)
                    }
                } else {
                    showError(result, bean)
                }
            })
        }
    }

    companion object {
        /**
         * Finishes every open instance that AppManager lists before launching, so one detail
         * screen replaces another. A null id travels as a null extra, which onCreate turns into an
         * empty string.
         */
        fun start(context: Context, id: String?) {
            for (act in AppManager.getActivitys()) {
                if (act is ZxhzCommodityDetailsUI) {
                    act.finish()
                }
            }
            context.startActivity(Intent(context, ZxhzCommodityDetailsUI::class.java).putExtra("ID", id))
        }
    }
}
