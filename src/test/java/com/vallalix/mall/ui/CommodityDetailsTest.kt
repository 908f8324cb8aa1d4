/*
 * Opens the goods details screen against the stub server and drives it as a user would. It taps
 * views by their visible text through MallTest's tap, then checks texts, toasts, dialogs and the
 * next started activity. Orders placed from the screen are read back from the server with post, so
 * the tests check what was stored and not only what was shown. details returns once the bottom bar
 * is shown; the unknown-goods test calls open directly because that bar stays hidden there.
 */
package com.vallalix.mall.ui

import android.content.ClipboardManager
import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.base.library.utils.JsonUtil
import com.base.library.view.MyViewPage
import com.melvorio.ZxhzStoreDetailsInfoUI
import com.vallalix.app.ui.LoginUINew
import com.vallalix.mall.MallTest
import com.vallalix.mall.R
import com.vallalix.mall.bean.CommodityDetailsBean
import com.vallalix.mall.bean.StoreDetailsBean
import com.vallalix.mall.dialog.SkuDialog
import com.vallalix.mall.event.CommodityEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The goods details: its first page, the bottom actions, the tabs and the share sheet. */
class CommodityDetailsTest : MallTest() {

    /**
     * Returns only once bottomLayout is shown, so callers can assert on loaded goods right away;
     * goods the server rejects never show it.
     */
    private fun details(id: String): ZxhzCommodityDetailsUI {
        val ui = open(ZxhzCommodityDetailsUI::class.java, "ID" to id)
        until { ui.findViewById<View>(R.id.bottomLayout).isShown }
        return ui
    }

    /**
     * Fails with a NullPointerException when no activity was started or the started intent has no
     * component.
     */
    private fun started() = nextStarted()!!.component!!.className

    /**
     * Reads a stored order back from the stub server by its id and returns the data object of the
     * answer.
     */
    private fun order(id: String) = post("/api/Order/GetOrderInfo", """{"id":"$id"}""")["data"].asJsonObject

    @Test
    fun detailsShowGoodsAndStoreAndAddToCartThroughTheSkuDialog() {
        val ui = details("G001")
        assertTrue(texts(ui.root).containsAll(listOf("北欧布艺三人沙发", "¥2699.00", "销量：326", "包邮", "现货保证",
            "满1000减100", "3+", "好评率66%", "做工很扎实，颜色和图片一致", "栖木家居旗舰店", "四川省成都市", "1286人关注")))
        ui.root.tap("加入购物车")
        // The dialog is captured before a SKU is picked, so the last line can check that
        // confirming closed this same SkuDialog.
        val sku = dialog() as SkuDialog
        dialogWith("墨绿 三人位").tap("墨绿 三人位")
        dialogView().tap("确定")
        until { toast() == "已加入购物车" }
        assertFalse(sku.isShowing)
    }

    @Test
    fun buyNowAsksForTheSkuOnlyWhenThereAreSeveral() {
        // G002 has a single SKU, so 立即购买 goes straight to OrderConfirmUI without a SkuDialog. G001
        // below has several, so one must be picked first.
        val one = details("G002")
        one.root.tap("立即购买")
        assertFalse(dialog() is SkuDialog)
        val confirm = open<OrderConfirmUI>(nextStarted())
        until { texts(confirm.root).contains("合计：¥1899.00") }
        assertTrue(texts(confirm.root).containsAll(listOf("原木实木餐桌 1.4米", "标准款", "x1")))
        confirm.root.tap("提交订单")
        until { confirm.isFinishing }
        assertEquals("订单已提交", toast())

        val two = details("G001")
        two.root.tap("立即购买")
        dialogWith("墨绿 三人位").tap("墨绿 三人位")
        // The + button raises the quantity from 1 to 2, which is read back from the first goods
        // line of the stored order.
        dialogView().tap("+")
        dialogView().tap("确定")
        // The order screen's start is polled for; its "ID" extra is the id of the order just
        // created on the server.
        until { shadowOf(app).peekNextStartedActivity() != null }
        val line = order(nextStarted()!!.getStringExtra("ID")!!)["goodsList"].asJsonArray[0].asJsonObject
        assertEquals("墨绿 三人位", line["itemsName"].asString)
        assertEquals(2, line["quantity"].asInt)
    }

    @Test
    fun groupGoodsOfferTheGroupAndTheSinglePrice() {
        val ui = details("G005")
        // Group goods hide the add-to-cart button and show two prices: the single price 799.00 and
        // the group price 599.00.
        assertFalse(ui.findViewById<View>(R.id.btnAddShopCart).isShown)
        assertTrue(texts(ui.root).containsAll(listOf("¥799.00", "¥599.00")))
        // Each button opens a confirm dialog and then creates an order. The stored totalAmount
        // shows which price was charged: 599.00 for starting a group, 799.00 for buying alone.
        for ((button, total) in listOf("发起拼团" to "599.00", "单独购买" to "799.00")) {
            ui.root.tap(button)
            dialogWith("确定").tap("确定")
            until { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals(total, order(nextStarted()!!.getStringExtra("ID")!!)["totalAmount"].asString)
        }
    }

    @Test
    fun couponsAreTakenOnceAndParametersListed() {
        val ui = details("G001")
        ui.root.tap("更多优惠")
        val coupons = dialogWith("满3000减400")
        coupons.tap("领取")
        until { toast() == "领取成功" }
        // Dropping the dialog's first and last texts leaves only the coupon rows. The coupon just
        // taken now reads 已领取, while the other still offers 领取.
        assertEquals(listOf("满1000减100", "已领取", "满3000减400", "领取"), texts(coupons).drop(1).dropLast(1))
        coupons.tap("关闭")
        ui.root.tap("商品参数")
        assertTrue(texts(dialogWith("实木")).containsAll(listOf("材质", "实木", "产地", "四川成都")))
    }

    @Test
    fun withoutCouponsTheGoodsAndTheirStoreStillShow() {
        // a coupon table the server can't read: the coupon list fails
        serveEdited { db -> db.addProperty("coupons", "unreadable") }
        val ui = details("G001")
        assertTrue(texts(ui.root).containsAll(listOf("北欧布艺三人沙发", "栖木家居旗舰店")))
    }

    @Test
    fun theSkuDialogFollowsTheLatestCommodityEvent() {
        val ui = details("G001")
        ui.root.tap("加入购物车")
        dialogWith("墨绿 三人位")
        dialog()!!.dismiss()
        // Builds the event from the server's own answers for another goods, G007, and its store,
        // so the screen gets the same beans it would parse itself.
        val goods = JsonUtil.getBean(post("/api/Goods/GoodsInfo", """{"id":"G007"}""").toString(), CommodityDetailsBean::class.java)!!.data!!
        val store = JsonUtil.getBean(post("/api/Store/StoreInfo", """{"id":"${goods.goodsModel!!.storeId}"}""").toString(), StoreDetailsBean::class.java)!!
        EventBus.getDefault().post(CommodityEvent(goods, store.data!!))
        ui.root.tap("加入购物车")
        // After the event, reopening the SKU dialog must show G007's name and SKUs instead of
        // G001's.
        assertTrue(texts(dialogWith("黑色")).contains("北欧极简落地灯"))
    }

    @Test
    fun collectStoreCartAndServiceButtons() {
        val ui = details("G001")
        ui.root.tap("收藏")
        until { texts(ui.root).contains("已收藏") }
        ui.root.tap("已收藏")
        until { texts(ui.root).contains("收藏") }
        ui.root.tap("店铺")
        // Before login, 店铺 opens the store, while 客服 and 购物车 send the user to LoginUINew.
        assertEquals(ZxhzStoreDetailsInfoUI::class.java.name, started())
        ui.root.tap("客服")
        assertEquals(LoginUINew::class.java.name, started())
        ui.root.tap("购物车")
        assertEquals(LoginUINew::class.java.name, started())
        login()
        ui.root.tap("购物车")
        // Once logged in, 购物车 starts a screen with "index" 2, the extra the home screens read to
        // pick their page.
        assertEquals(2, nextStarted()!!.getIntExtra("index", -1))
        ui.root.tap("客服")
        assertEquals("暂无法打开聊天", toast())
        // a store without an IM account has no chat
        val noIm = details("G009")
        // For a store without an IM account, 客服 must neither show a toast nor start anything; this
        // is checked by the toast count staying the same.
        val toasts = ShadowToast.shownToastCount()
        noIm.root.tap("客服")
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun shareSheetCopiesTheLinkAndSharesPicturesWhenLoggedIn() {
        val ui = details("G001")
        ui.root.tap("分享")
        dialogWith("复制链接").tap("复制链接")
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied share link ends with the goods id.
        assertEquals("https://share.example/goods/G001", clip.primaryClip!!.getItemAt(0).text)
        ui.root.tap("分享")
        dialogWith("分享图片").tap("分享图片")
        assertEquals(LoginUINew::class.java.name, started())
        login()
        ui.root.tap("分享")
        dialogWith("分享图片").tap("分享图片")
        // The poster dialog is recognised by its posterLayout, which must hold two children.
        until { dialog()?.isShowing == true && dialogView().findViewById<LinearLayout?>(R.id.posterLayout) != null }
        assertEquals(2, dialogView().findViewById<LinearLayout>(R.id.posterLayout).childCount)
    }

    @Test
    fun tabsSwitchPagesAndTheTitleFadesInWithTheScroll() {
        val ui = details("G001")
        val tabs = ui.findViewById<View>(R.id.tabGroup)
        // The tab bar starts fully transparent. Scrolling by half the title's height makes it
        // about half opaque, so its alpha follows scroll offset divided by title height.
        assertEquals(0f, tabs.alpha)
        val title = ui.findViewById<FrameLayout>(R.id.titleLayout)
        ui.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, title.measuredHeight / 2)
        settle(100)
        assertEquals(0.5f, tabs.alpha, 0.05f)
        ui.root.tap("评价")
        // Tapping 评价 selects page 2 and shows the tab bar fully opaque.
        assertEquals(2, ui.findViewById<MyViewPage>(R.id.viewPager).currentItem)
        assertEquals(1f, tabs.alpha)
        until { texts(ui.root).containsAll(listOf("阿泽", "物流快，安装师傅很专业", "小鹿")) }
        ui.root.tap("详情")
        // The 详情 tab loads the goods' detail page, built from its id, into the WebView.
        assertEquals("https://goods.example/detail/G001.html", shadowOf(ui.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        ui.root.tap("商品")
        // Back on 商品, alpha again follows the unchanged scroll offset of half the title height, so
        // it is about 0.5.
        assertEquals(0.5f, tabs.alpha, 0.05f)
    }

    @Test
    fun unknownGoodsShowTheServersMessage() {
        val ui = open(ZxhzCommodityDetailsUI::class.java, "ID" to "G999")
        until { toast() == "商品不存在: G999" }
        // An unknown id shows the server's message as a toast and keeps both the content and the
        // bottom bar hidden.
        assertFalse(ui.findViewById<View>(R.id.bottomLayout).isShown)
        assertFalse(ui.findViewById<View>(R.id.scrollView).isShown)
    }
}
