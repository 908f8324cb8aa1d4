/*
 * Shows one product's detail page. initViews wires the views and listeners, then loadData starts a
 * chain of three requests (product details, then the store's coupons, then the store details),
 * each started from the previous one's callback. The details response is kept in the data field,
 * which the click handlers, the dialogs and the later requests all read, so these rely on the
 * first request having succeeded. The store response fills the shop header and is posted with the
 * details in a CommodityEvent. Coupons fill a horizontal list, and tapping one opens a dialog
 * created on first use, whose claim callback marks the coupon as received.
 */
package com.vallalix.mall.fragment

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.base.library.showError
import com.base.library.showToast
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.bean.BaseBean
import com.base.library.config.divider.GridDecoration
import com.base.library.expansion.setMoneyStr
import com.base.library.fragment.BaseFm
import com.base.library.utils.JsonUtil
import com.bigkoo.convenientbanner.ConvenientBanner
import com.google.android.flexbox.FlexboxLayoutManager
import com.vallalix.mall.R
import com.vallalix.mall.adapter.CommodityBannerAdapter
import com.vallalix.mall.adapter.CommodityEvaluateAdapter
import com.vallalix.mall.bean.CommodityDetailsBean
import com.vallalix.mall.bean.DiscountCoupon
import com.vallalix.mall.bean.DiscountCouponBean
import com.vallalix.mall.bean.EvaluateBean
import com.vallalix.mall.bean.StoreDetailsBean
import com.vallalix.mall.dialog.DiscountCouponDialog
import com.vallalix.mall.dialog.ProductParamsDialog
import com.vallalix.mall.enum_.CommodityType
import com.vallalix.mall.event.CommodityEvent
import com.vallalix.mall.http.HttpConfig
import com.vallalix.mall.ui.ZxhzCommodityDetailsUI
import com.vallalix.mall.view.CountdownView
import com.vallalix.mall.view.OverNestedScrollView
import com.fensator.app.config.defaultInit
import com.fensator.app.config.glide.BaseGlideApp
import com.melvorio.ZxhzStoreDetailsInfoUI

import org.greenrobot.eventbus.EventBus

/**
 * 商品详情页
 */
class CommodityFm : BaseFm() {
    override fun getLayout(): Int = R.layout.mall_fm_commodity_commodity

    /**
     * Product id sent as "id" in the details request; setId must assign it before initViews runs,
     * because initViews calls loadData, which reads this lateinit field.
     */
    private lateinit var id: String

    /**
     * Whole details response, assigned only in loadData's success branch; bindData reads its
     * pictures and comment, the store and parameter taps read it, the coupon and store requests
     * take storeId from it, and the posted event carries it.
     */
    private lateinit var data: CommodityDetailsBean.Data

    // 商品图片滚动轮
    private lateinit var banner: ConvenientBanner<CommodityDetailsBean.Picture>

    /**
     * Given to banner.setPages together with the picture list once the details arrive.
     */
    private lateinit var bannerAdapter: CommodityBannerAdapter


    /**
     * Created on the first "more coupons" tap and reused after that; its coupon list is set only
     * at creation.
     */
    private var couponDialog: DiscountCouponDialog? = null

    /**
     * Follows the same pattern: propertyList is handed over once, when the dialog is first built.
     */
    private var productParamsDialog: ProductParamsDialog? = null

    /**
     * Holds the shipping, return and stock labels that bindData derives from "1" flags.
     */
    private lateinit var labelAdapter: LabelAdapter
    /**
     * Holds the store's coupons from loadDiscountCoupon; its datas also decide whether the coupon
     * dialog opens at all.
     */
    private lateinit var discountAdapter: DiscountAdapter

    /**
     * bindData gives it a one-element list built from goodsComment, so at most one review is shown
     * here.
     */
    private lateinit var evaluateAdapter: CommodityEvaluateAdapter

    /**
     * Returns this so the id can be set in the same expression that creates the fragment, e.g.
     * CommodityFm().setId(id).
     */
    fun setId(id: String): CommodityFm {
        this.id = id
        return this
    }

    override fun initViews() {
        // The page stays hidden until loadStoreData succeeds, so a partly bound layout is not
        // shown.
        view.findViewById<OverNestedScrollView>(R.id.scrollView).visibility = View.GONE
        view.findViewById<OverNestedScrollView>(R.id.scrollView).apply {
            // Passes the scroll delta to the host, for example 30 when scrolling from 120 to 150.
            // The fragment must be hosted by ZxhzCommodityDetailsUI.
            setOnScrollChangeListener { _: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                (this@CommodityFm.context as ZxhzCommodityDetailsUI).setCurrentScroll(scrollY - oldScrollY, true)
            }
        }
        banner = getView(R.id.banner)
        banner.defaultInit()
        // The adapter has no pages yet; bindData supplies the picture list after the details
        // response.
        bannerAdapter = CommodityBannerAdapter(context)
        // 更多优惠
        view.findViewById<TextView>(R.id.btnCouponMore).setOnClickListener {
            showCouponDialog()
        }
        // 商品参数
        view.findViewById<TextView>(R.id.btnProductParams).setOnClickListener {
            showProductParamsDialog()
        }
        // 好评率
        view.findViewById<TextView>(R.id.tvFraction).setOnClickListener {
            (context as ZxhzCommodityDetailsUI).scrollToEvaluate()
        }
        // 进入店铺
        view.findViewById<TextView>(R.id.btnStore).setOnClickListener {
            // Reads storeId from the loaded details; loadData only stores data after checking that
            // goodsModel is non-null.
            ZxhzStoreDetailsInfoUI.start(context, data.goodsModel!!.storeId)
        }
        // 查看全部评价
        view.findViewById<TextView>(R.id.btnAllEvaluate).setOnClickListener {
            (context as ZxhzCommodityDetailsUI).scrollToEvaluate()
        }
        // 进入店铺
        view.findViewById<TextView>(R.id.btnStore).setOnClickListener {
            ZxhzStoreDetailsInfoUI.start(context, data.goodsModel!!.storeId)
        }
        // 商品标签
        view.findViewById<RecyclerView>(R.id.labelRecycler).layoutManager =
            FlexboxLayoutManager(context)
        // Flexbox wraps the labels onto new lines as needed, and this decoration adds the spacing
        // between them.
        view.findViewById<RecyclerView>(R.id.labelRecycler).addItemDecoration(
            GridDecoration(context).setSize(10f, 10f)
        )
        labelAdapter = LabelAdapter(context)
        view.findViewById<RecyclerView>(R.id.labelRecycler).adapter = labelAdapter
        // 优惠券
        view.findViewById<RecyclerView>(R.id.couponRecycler).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        discountAdapter = DiscountAdapter(context)
        view.findViewById<RecyclerView>(R.id.couponRecycler).adapter = discountAdapter
        // 评价
        view.findViewById<RecyclerView>(R.id.evaluateRecycler).layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, the review list moves with the outer scroll view instead of
        // scrolling on its own.
        view.findViewById<RecyclerView>(R.id.evaluateRecycler).isNestedScrollingEnabled = false
        evaluateAdapter = CommodityEvaluateAdapter(context)
        view.findViewById<RecyclerView>(R.id.evaluateRecycler).adapter = evaluateAdapter
        // Runs last so every adapter exists before the request callbacks write into them.
        loadData()
    }

    override fun onResume() {
        // The banner turns automatically only between onResume and onStop.
        banner.startTurning()
        super.onResume()
    }

    override fun onStop() {
        banner.stopTurning()
        super.onStop()
    }

    /**
     * Chooses between layouts by comparing salesModel with CommodityType.Spell.type. The group-buy
     * branch hides defaultLayout, shows saleLayout and fills the group price, single-buy price,
     * countdown and group size. Any other value only sets the normal price and leaves visibility
     * as inflated.
     */
    private fun visibleLayout(data: CommodityDetailsBean.Details) {
        if (data.salesModel == CommodityType.Spell.type) { // 拼团布局
            view.findViewById<ConstraintLayout>(R.id.defaultLayout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.saleLayout).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvSpellPrice).setMoneyStr(getString(R.string.dollar) + data.salesPrice, (R.dimen.sp24))
            view.findViewById<TextView>(R.id.tvAlonePrice).text = "单买价${getString(R.string.dollar)}${data.originalPrice}"
            view.findViewById<CountdownView>(R.id.countdownView).setTime(data.currentTime)
            // For example, number 3 shows "3个人".
            view.findViewById<TextView>(R.id.tvSpellNum).text = "${data.number}个人"
        } else { // 普通布局
            view.findViewById<TextView>(R.id.tvDefaultPrice).setMoneyStr(getString(R.string.dollar) + data.salesPrice, R.dimen.sp24)
        }
    }

    /**
     * The parameter data is the product Details, while this.data is the full response that holds
     * the picture list and goodsComment.
     */
    private fun bindData(data: CommodityDetailsBean.Details) {
        visibleLayout(data)
        this.data.pictureList?.let {
            banner.setPages(bannerAdapter, it)
        }
        view.findViewById<TextView>(R.id.tvTitle).text = data.name
        view.findViewById<TextView>(R.id.tvDeliveryCost).text =
            "快递: ¥${data.freightAmount ?: "0.00"}"
        view.findViewById<TextView>(R.id.tvSaleNum).text = "销量：${data.salesQuantity}"
        // Each flag adds its label only when it equals "1". With all three set, the list is 包邮,
        // 7天无理由退货, 现货保证. Null or any other value adds nothing, so the list may be empty.
        val labels = mutableListOf<String>()
        if ("1" == data.freightType) {
            labels.add("包邮")
        }
        if ("1"==data.isNoReason) {
            labels.add("7天无理由退货(拆封后不支持)")
        }
        if ("1" == data.whetherStock) {
            labels.add("现货保证")
        }
        labelAdapter.resetNotify(labels)
        // 显示评价
        if (this.data.goodsComment == null) {
            view.findViewById<TextView>(R.id.btnAllEvaluate).text = "暂无最新评价"
            view.findViewById<TextView>(R.id.btnAllEvaluate).isEnabled = false
        } else {
            view.findViewById<ConstraintLayout>(R.id.evaluateLayout).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.btnAllEvaluate).isEnabled = true
            view.findViewById<TextView>(R.id.btnAllEvaluate).text = "查看全部评价"
            // For example, commentNum 200 shows "200+".
            view.findViewById<TextView>(R.id.tvEvaluateTotal).text = "${data.commentNum}+"
            // 好评率
            view.findViewById<TextView>(R.id.tvFraction).text = "好评率${data.commentRate}%"
            val evaluates = mutableListOf<EvaluateBean.Evaluate>()
            evaluates.add(this.data.goodsComment!!)
            evaluateAdapter.resetNotify(evaluates)
        }
    }

    private fun bindStoreData(data: StoreDetailsBean.StoreDetails) {
        // Province and city are joined with no separator, e.g. "A" + "B" gives "AB".
        view.findViewById<TextView>(R.id.tvAddress).text =
            String.format(data.province + data.city)
        BaseGlideApp.loadCircleAvatar(
            context, data.logo,
            view.findViewById<ImageView>(R.id.ivStoreIcon)
        )
        view.findViewById<TextView>(R.id.tvStoreName).text = data.storeName
        // The same collectionNum feeds both the follower text and the fans count.
        view.findViewById<TextView>(R.id.tvStoreConcerned).text = "${data.collectionNum}人关注"
        view.findViewById<TextView>(R.id.tvFansNum).text = "${data.collectionNum}"
        view.findViewById<TextView>(R.id.tvCommodityNum).text = data.goodsNum
        view.findViewById<TextView>(R.id.tvNewCommodityNum).text = data.newGoodsNum
    }

    /**
     * 显示优惠券弹窗
     */
    private fun showCouponDialog() {
        // discountAdapter's data is only filled after loadDiscountCoupon succeeds, so before that,
        // or when the store has no coupons, the user gets a toast instead of the dialog.
        if (discountAdapter.datas.isNullOrEmpty()) {
            context.showToast("没有可领取的优惠券")
            return
        }
        if (couponDialog == null) {
            // makeDiscountCoupon is passed as the dialog's claim callback.
            couponDialog = DiscountCouponDialog(
                context,
                this::makeDiscountCoupon
            )
            couponDialog!!.setCouponData(discountAdapter.datas)
        }
        couponDialog!!.show()
    }

    /**
     * 显示商品参数弹窗
     */
    private fun showProductParamsDialog() {
        if (productParamsDialog == null) {
            productParamsDialog = ProductParamsDialog(context)
            // The parameter list comes from the loaded details and is set only on this first
            // creation.
            productParamsDialog!!.setData(data.propertyList)
        }
        productParamsDialog!!.show()
    }

    // 商品详情
    private fun loadData() {
        val params = HttpConfig.createJsonParams()
        params.addProperty("id", id)
        // A response counts as success only with a true httpStatus, a parsed bean that passes
        // httpCheck, non-null data and non-null goodsModel. Then the details are bound and the
        // coupon request follows. On failure no further request starts, so the loading dialog is
        // closed here.
        context.dialogJsonHttp(true, HttpConfig.commodityDetails(params), params,
            { httpStatus, result ->
                val bean = JsonUtil.getBean(result, CommodityDetailsBean::class.java)
                if (httpStatus && bean != null && bean.httpCheck() && bean.data != null
                    && bean.data!!.goodsModel != null) {
                    data = bean.data!!
                    bindData(data.goodsModel!!)
                    loadDiscountCoupon()
                } else {
                    context.closeLoadingDialog()
                    context.showError(result, bean)
                }
            }, false
        )
    }

    private fun loadDiscountCoupon() {
        val params = HttpConfig.createJsonParams()
        // Coupons are requested for the store that owns this product.
        params.addProperty("storeId", data.goodsModel?.storeId)
        context.dialogJsonHttp(
            true,
            HttpConfig.discountCouponList(params),
            params,
            { httpStatus, result ->
                val bean = JsonUtil.getBean(result, DiscountCouponBean::class.java)
                // A success with a null storeList binds an empty coupon list.
                if (httpStatus && bean != null && bean.httpCheck() && bean.data != null) {
                    // Store details are requested before the coupons are bound.
                    loadStoreData()
                    val coupons = mutableListOf<DiscountCoupon>()
                    if (bean.data!!.storeList != null) {
                        coupons.addAll(bean.data!!.storeList!!)
                    }
                    discountAdapter.resetNotify(coupons)
                } else {
                    // Without coupons the store details still load; their request closes the
                    // loading dialog.
                    loadStoreData()
                    context.showError(result, bean)
                }
            }, false
        )
    }

    private fun loadStoreData() {
        val params = HttpConfig.createJsonParams()
        // The store is looked up by the product's storeId, sent under the key "id".
        params.addProperty("id", data.goodsModel?.storeId)
        context.dialogJsonHttp(
            true,
            HttpConfig.storeDetails(params),
            params,
            { httpStatus, result ->
                val bean = JsonUtil.getBean(result, StoreDetailsBean::class.java)
                if (httpStatus && bean != null && bean.httpCheck() && bean.data != null) {
                    // The scroll view becomes visible only here, after the details and store
                    // requests have succeeded in turn.
                    view.findViewById<OverNestedScrollView>(R.id.scrollView).visibility = View.VISIBLE
                    bindStoreData(bean.data!!)
                    // Posted only after the store view is bound, carrying both the details
                    // response and the store details.
                    EventBus.getDefault().post(CommodityEvent(data, bean.data!!))
                } else {
                    // On failure the scroll view stays GONE, so the page remains hidden.
                    context.showError(result, bean)
                }
            }
        )
    }

    // 领取优惠券
    private fun makeDiscountCoupon(coupon: DiscountCoupon?) {
        val params = HttpConfig.createJsonParams()
        // The coupon's couponId is the only request parameter.
        params.addProperty("id", coupon?.couponId)
        context.dialogJsonHttp(
            true, HttpConfig.makeDiscountCoupon(params), params
        ) { httpStatus, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (httpStatus && bean != null && bean.httpCheck()) {
                // On success, receive is set to "1" on the passed coupon object, the dialog is
                // asked to redraw, and the server message is shown.
                coupon?.receive = "1"
                couponDialog?.notifyDataSetChanged()
                context.showToast(bean.getMessage())
            } else {
                context.showError(result, bean)
            }
        }
    }

    /**
     * Shows each label string in its own inflated TextView.
     */
    private inner class LabelAdapter(context: Context) : BaseRecyclerAdapter<String>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(mContext)
                    .inflate(R.layout.item_mall_com_label, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
            holder.itemView.findViewById<TextView>(R.id.mall_tv_com_lab).text = bean
        }
    }

    inner class DiscountAdapter(context: Context) : BaseRecyclerAdapter<DiscountCoupon>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(mContext)
                    .inflate(R.layout.item_mall_com_discount, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: DiscountCoupon) {
            // For example, fillAmount 100 and reduceAmount 10 show "满100减10".
            holder.itemView.findViewById<TextView>(R.id.mall_dis_tv).text =
                "满${bean.fillAmount}减${bean.reduceAmount}"
            holder.itemView.setOnClickListener {
                // Tapping any coupon clicks the more-coupons button, so it opens the same dialog
                // through showCouponDialog.
                view.findViewById<TextView>(R.id.btnCouponMore).callOnClick()
            }
        }
    }

}
