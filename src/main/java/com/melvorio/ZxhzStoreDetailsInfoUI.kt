/*
 * Shows a store's detail screen. The launching intent supplies a store id, and loadData fetches
 * the details. On success it fills the views, reveals the content and wires the share and view-all
 * buttons. The follow button sends a toggle request through collectAndSubscribe, which updates the
 * cached details, the fan count and the button, then posts the result on the EventBus. The data
 * field is assigned only inside the successful load callback, and the share handler that reads it
 * is attached in that same callback.
 */
package com.melvorio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.library.bean.BaseBean
import com.base.library.showError
import com.base.library.ui.FullUI
import com.base.library.utils.DisplayUtil
import com.base.library.utils.JsonUtil
import com.vallalix.mall.R
import com.vallalix.mall.bean.StoreDetailsBean
import com.vallalix.mall.event.MallCollectionEvent
import com.vallalix.mall.http.HttpConfig
import com.vallalix.mall.view.RatingView
import com.fensator.app.config.glide.BaseGlideApp
import com.umeng.library.ShareDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import org.greenrobot.eventbus.EventBus

class ZxhzStoreDetailsInfoUI : FullUI() {

    /**
     * Set only by a successful loadData. collectAndSubscribe and the share callback read and
     * change it afterwards.
     */
    lateinit var data: StoreDetailsBean.StoreDetails
    /**
     * Built on the first share tap and reused on every later tap.
     */
    private var shareDialog: ShareDialog? = null
    private lateinit var storeId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_zxhz_store_details_info)
        setDayStatus()
        // A missing extra becomes an empty id, which is still sent in both requests.
        storeId = intent.getStringExtra("ID") ?: ""
        val ratingView: RatingView = findViewById(R.id.mall_rating)
        // The rating is always shown as 3 and is not taken from the loaded details.
        setRatingProgress(ratingView,3)

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.mall_btnCollect).setOnClickListener {
            collectAndSubscribe(findViewById<TextView>(R.id.mall_btnCollect), 2)
        }

        // The content stays hidden until loadData succeeds, so a failed load leaves it hidden.
        findViewById<LinearLayout>(R.id.contentView).visibility = View.GONE
        loadData()
    }

    private fun setRatingProgress(rating: RatingView, progress: Int) {
        rating.setRatingGap(DisplayUtil.dp2px(3f), DisplayUtil.dp2px(12f))
        rating.setRatingResource(R.drawable.mall_rating)
        rating.setCheckProgress(progress)
    }

    private fun loadData() {
        val params = HttpConfig.createJsonParams()
        params.addProperty("id", storeId)
        dialogJsonHttp(
            true, HttpConfig.storeDetails(params), params, { isSuccess, result ->
                val bean = JsonUtil.getBean(result, StoreDetailsBean::class.java)
                // All four checks must pass. Any failure, including a null payload, falls through
                // to showError with the raw result and the parsed bean.
                if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                    data = bean.data!!
                    findViewById<LinearLayout>(R.id.contentView).visibility = View.VISIBLE
                    // The button is selected only when isCollection equals "1". Any other value,
                    // including null, shows the "+关注" label.
                    findViewById<TextView>(R.id.mall_btnCollect).isSelected = data.isCollection == "1"
                    findViewById<TextView>(R.id.mall_btnCollect).text = if (findViewById<TextView>(R.id.mall_btnCollect).isSelected) "已关注" else "+关注"
                    BaseGlideApp.load(
                        this@ZxhzStoreDetailsInfoUI,
                        data.logo,
                        findViewById<ImageView>(R.id.mall_store_logo)
                    )
                    // The count is followed by a fixed suffix. A null count prints as "null",
                    // because Kotlin's toString on a null value returns that text.
                    findViewById<TextView>(R.id.mall_tvFans).text = bean.data!!.collectionNum.toString() + "人关注"
                    findViewById<TextView>(R.id.mall_tvStoreName).text =
                        bean.data!!.storeName
                    // Province and city are joined with no separator.
                    findViewById<TextView>(R.id.mall_store_info_address).text =
                        data.province + data.city
                    findViewById<TextView>(R.id.mall_store_introduction).text = data.introduction
                    findViewById<TextView>(R.id.store_time).text = data.createDate

                    findViewById<ImageView>(R.id.iv_share).setOnClickListener {
                        if (shareDialog == null) {
                            // The lambda reads data only when a platform is picked, so the shared
                            // link reflects whatever data holds at that moment.
                            shareDialog = ShareDialog(this) { shareMedia ->
                                val web = UMWeb(data.shareUrl).apply {
                                    title = data.storeName
                                    setThumb(
                                        UMImage(
                                            this@ZxhzStoreDetailsInfoUI,
                                            String.format("https://assets.example/%s", data.logo)
                                        )
                                    )
                                    description = data.information
                                }
                                ShareAction(this@ZxhzStoreDetailsInfoUI)
                                    .setPlatform(shareMedia)
                                    .withMedia(web)
                                    .setCallback(null)
                                    .share()
                            }
                        }
                        shareDialog!!.show()
                    }


                    findViewById<TextView>(R.id.mall_store_all).setOnClickListener {
                        // Opens the store's full listing by id, passing null for the other two
                        // arguments.
                        ZxhzStoreSearchResultUI.startUI(this, storeId, null, null)
                    }


                } else {
                    showError(result, bean)
                }
            }, true
        )
    }

    // type 2 toggles following the store, type 3 toggles the subscription
    private fun collectAndSubscribe(view: View, type: Int) {
        // Sends storeId as headerId along with the given type. The view's current isSelected is
        // treated as the state before the toggle.
        val params = HttpConfig.createJsonParams()
        params.addProperty("headerId", storeId)
        params.addProperty("type", type)
        dialogJsonHttp(
            true,
            HttpConfig.storeCollectAndSubscribe(params),
            params, { isSuccess, result ->
                val bean = JsonUtil.getBean(result, BaseBean::class.java)
                if (isSuccess && bean != null && bean.httpCheck()) {
                    when (type) {
                        2 -> {
                            // isSelected still holds the old state here. With 10 fans and the
                            // button selected, collection becomes "0" and the count 9. With it
                            // unselected, collection becomes "1" and the count 11. A null count is
                            // left null.
                            data.collection = if (view.isSelected) "0" else "1"
                            if (data.collectionNum != null) {
                                data.collectionNum =
                                    data.collectionNum!! + if (view.isSelected) -1 else 1
                            }
                            findViewById<TextView>(R.id.mall_tvFans).text =
                                data.collectionNum.toString() + "人关注"
                            // The event carries the selection from before the toggle, because the
                            // flip happens further down.
                            EventBus.getDefault()
                                .post(MallCollectionEvent(view.isSelected))
                        }
                        3 -> {
                            // Same arithmetic as the follow case, applied to the subscription flag
                            // and count. The fan text is not touched in this case.
                            data.subscription = if (view.isSelected) "0" else "1"
                            if (data.subscriptionNum != null) {
                                data.subscriptionNum =
                                    data.subscriptionNum!! + if (view.isSelected) -1 else 1
                            }
                        }
                    }
                    // The flip happens only after the server confirms, so a failed request leaves
                    // the button unchanged.
                    view.isSelected = !view.isSelected
                    // The follow button's final state and label are then taken from isCollection,
                    // not from the flip above.
                    findViewById<TextView>(R.id.mall_btnCollect).isSelected = data.isCollection == "1"
                    findViewById<TextView>(R.id.mall_btnCollect).text = if (findViewById<TextView>(R.id.mall_btnCollect).isSelected) "已关注" else "+关注"

                } else {
                    showError(result, bean)
                }
            }
        )
    }

    companion object {
        /**
         * A null storeId is passed through as the extra and becomes an empty id in onCreate.
         */
        fun start(context: Context, storeId: String? = null) {
            context.startActivity(Intent(context, ZxhzStoreDetailsInfoUI::class.java).apply {
                putExtra("ID", storeId)
            })
        }
    }
}
