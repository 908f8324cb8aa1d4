/*
 * Exercises a store's info screen and the goods search inside a store against the stub server.
 * During the follow test, the test class subscribes to EventBus itself and records each
 * MallCollectionEvent's collected flag. It registers before the first tap and unregisters before
 * sharing, so later events are not recorded. The search helper types a text and fires the
 * keyboard's search action on the box.
 */
package com.melvorio

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.shihang.pulltorefresh.PullRecyclerView
import com.vallalix.mall.MallTest
import com.vallalix.mall.R
import com.vallalix.mall.event.MallCollectionEvent
import com.vallalix.mall.view.SearchFilterView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test

/** The store's info screen and the search in a store. */
class StoreScreensTest : MallTest() {

    /**
     * Filled by onFollow in the order the events are posted, and filled only while this test is
     * registered.
     */
    private val follows = mutableListOf<Boolean>()

    @Subscribe
    fun onFollow(event: MallCollectionEvent) {
        follows.add(event.collected)
    }

    private fun ZxhzStoreSearchResultUI.goods() =
        rows(findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView, R.id.tvTitle)

    private fun ZxhzStoreSearchResultUI.search(text: String) {
        findViewById<EditText>(R.id.etSearch).apply { setText(text) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle(300)
    }

    private fun inStore(id: String = "S001") = open(ZxhzStoreSearchResultUI::class.java, "ID" to id)

    @Test
    fun storeInfoFollowsSharesAndOpensAllGoods() {
        EventBus.getDefault().register(this)
        val ui = open(ZxhzStoreDetailsInfoUI::class.java, "ID" to "S001")
        until { texts(ui.root).contains("栖木家居旗舰店") }
        assertTrue(texts(ui.root).containsAll(listOf("1286人关注", "+关注", "四川省成都市", "2019-03-12")))
        ui.root.tap("+关注")
        until { texts(ui.root).contains("1287人关注") }
        assertTrue(texts(ui.root).contains("已关注"))
        // Reads the store back from the server, which shows the follow was stored and not just
        // displayed.
        assertEquals("1", post("/api/Store/StoreInfo", """{"id":"S001"}""")["data"].asJsonObject["isCollection"].asString)
        ui.root.tap("已关注")
        until { texts(ui.root).contains("1286人关注") }
        assertTrue(texts(ui.root).contains("+关注"))
        // One event per tap, in tap order, with the collected values the screen posts.
        assertEquals(listOf(false, true), follows)
        EventBus.getDefault().unregister(this)

        ui.findViewById<View>(R.id.iv_share).performClick()
        // Choosing QQ starts an intent that wraps the send intent under EXTRA_INTENT.
        dialogWith("QQ").tap("QQ")
        val send = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text joins three lines: the store name, a description and a link ending in
        // the store id.
        assertEquals("栖木家居旗舰店\n栖木家居：让家回归自然\nhttps://share.example/store/S001", send.getStringExtra(Intent.EXTRA_TEXT))

        ui.root.tap("全部商品")
        // 全部商品 opens the in-store search for this store, which lists its 5 goods.
        val goods = open<ZxhzStoreSearchResultUI>(nextStarted())
        until { goods.goods().size == 5 }
        assertEquals(listOf("北欧布艺三人沙发", "原木实木餐桌 1.4米", "新中式胡桃木双人床", "现代简约皮艺沙发", "北欧实木餐椅 两把装"), goods.goods())
    }

    @Test
    fun unknownStoreShowsTheServersMessage() {
        val ui = open(ZxhzStoreDetailsInfoUI::class.java, "ID" to "S999")
        // An unknown id gets the server's failure message as a toast, and the content stays
        // hidden.
        until { toast() == "店铺不存在: S999" }
        assertFalse(ui.findViewById<View>(R.id.contentView).isShown)
    }

    @Test
    fun eachPriceTapFlipsTheOrderAndSalesSortsBySales() {
        val ui = inStore()
        until { ui.goods().size == 5 }
        val cheapFirst = listOf("北欧实木餐椅 两把装", "原木实木餐桌 1.4米", "北欧布艺三人沙发", "新中式胡桃木双人床", "现代简约皮艺沙发")
        // cheapFirst is the ascending price order: the first price tap gives it, and a second tap
        // reverses it.
        ui.root.tap("价格")
        until { ui.goods().firstOrNull() == cheapFirst[0] }
        assertEquals(cheapFirst, ui.goods())
        ui.root.tap("价格")
        until { ui.goods().firstOrNull() == cheapFirst[4] }
        assertEquals(cheapFirst.reversed(), ui.goods())
        // the best sellers are the cheapest ones here
        ui.root.tap("销量")
        until { ui.goods().firstOrNull() == cheapFirst[0] }
        assertEquals(cheapFirst, ui.goods())
    }

    @Test
    fun keyboardSearchNeedsTextAndShowsTheEmptyMessage() {
        val ui = inStore()
        until { ui.goods().size == 5 }
        // An empty keyword only toasts a prompt, and the 5 rows stay.
        ui.search("")
        assertEquals("请输入搜索内容", toast())
        assertEquals(5, ui.goods().size)
        ui.search("沙发")
        until { ui.goods().size == 2 }
        assertEquals(listOf("北欧布艺三人沙发", "现代简约皮艺沙发"), ui.goods())
        ui.search("衣柜")
        // A keyword with no goods empties the list and shows the 暂无数据 message.
        until { ui.goods().isEmpty() && texts(ui.root).contains("暂无数据") }
    }

    @Test
    fun filterPanelIsReloadedForAChangedKeyword() {
        val ui = inStore()
        until { ui.goods().size == 5 }
        val panel = ui.findViewById<SearchFilterView>(R.id.filterLayout)
        // The first open loads the panel's options for the current keyword, and those options
        // include 餐桌.
        ui.root.tap("筛选")
        until { panel.isShown && texts(panel).contains("餐桌") }
        panel.tap("确定")
        ui.search("沙发")
        until { ui.goods().size == 2 }
        ui.root.tap("筛选")
        // After the keyword changes, opening the panel loads options for 沙发, so 餐桌 is gone.
        until { panel.isShown && texts(panel).contains("现代简约") }
        assertFalse(texts(panel).contains("餐桌"))
        panel.tap("北欧")
        panel.tap("确定")
        // Picking 北欧 narrows the two sofas to one.
        until { ui.goods().size == 1 }
        assertEquals(listOf("北欧布艺三人沙发"), ui.goods())
        // same keyword: the loaded panel shows at once
        ui.root.tap("筛选")
        assertTrue(panel.isShown)
    }
}
