/*
 * Drives the collected-goods and collected-stores screens against the stub server. A tap on a row
 * opens its details, and a long press followed by the confirm dialog deletes that row. A failed
 * request keeps the rows on screen. Each server-side check reads the first page back through
 * serverIds, so a deletion is proven on the server as well as in the list.
 */
package com.melvorio

import com.vallalix.mall.MallTest
import com.vallalix.mall.ui.ZxhzCommodityDetailsUI
import org.junit.Assert.*
import org.junit.Test

/** The collected goods and collected stores lists. */
class CollectListsTest : MallTest() {

    /**
     * The headerId values of the first page of 10 at path, in the server's order.
     */
    private fun serverIds(path: String) =
        post(path, """{"page":1,"pageSize":10}""")["data"].asJsonObject["items"].asJsonArray.map { it.asJsonObject["headerId"].asString }

    @Test
    fun collectedGoodsOpenOnTapAndTheLongPressedRowIsDeleted() {
        val ui = open(ZxhzCollectCommodityListUI::class.java)
        until { texts(ui.root).contains("新中式客厅吊灯") }
        ui.root.tap("原木实木餐桌 1.4米")
        val details = nextStarted()!!
        assertEquals(ZxhzCommodityDetailsUI::class.java.name, details.component!!.className)
        assertEquals("G002", details.getStringExtra("ID"))
        // The long-pressed row is the one deleted, not the tapped one: G002 was opened above and
        // is still on the server afterwards.
        ui.root.longTap("棉麻遮光窗帘 定制")
        dialogWith("确定要删除吗？").tap("确定")
        until { !texts(ui.root).contains("棉麻遮光窗帘 定制") }
        assertTrue(texts(ui.root).containsAll(listOf("原木实木餐桌 1.4米", "新中式客厅吊灯")))
        assertEquals(listOf("G002", "G006"), serverIds("/api/Member/GetCollectionsGoodsPageList"))
    }

    @Test
    fun storesListShowsItsEmptyMessageOnceAllAreDeleted() {
        val ui = open(ZxhzCollectStoreListUI::class.java)
        until { texts(ui.root).contains("原野布艺工坊") }
        ui.root.tap("青禾灯饰馆")
        assertEquals("S002", nextStarted()!!.getStringExtra("ID"))
        for (name in listOf("原野布艺工坊", "青禾灯饰馆")) {
            ui.root.longTap(name)
            dialogWith("确定要删除吗？").tap("确定")
            until { !texts(ui.root).contains(name) }
        }
        assertTrue(texts(ui.root).contains("暂无收藏的店铺"))
        assertEquals(emptyList<String>(), serverIds("/api/Member/GetCollectionsStorePageList"))
    }

    @Test
    fun failuresShowTheirMessageAndKeepTheRows() {
        val stores = open(ZxhzCollectStoreListUI::class.java)
        until { texts(stores.root).contains("原野布艺工坊") }
        // Points the requests at a closed local port, so the delete confirmed below fails to
        // connect.
        System.setProperty("vallalix.api", "http://127.0.0.1:1")
        stores.root.longTap("原野布艺工坊")
        dialogWith("确定要删除吗？").tap("确定")
        until { toast() == "网络连接失败，请稍后重试" }
        assertTrue(texts(stores.root).contains("原野布艺工坊"))
        // a failed load shows why in place of the empty message
        val goods = open(ZxhzCollectCommodityListUI::class.java)
        until { texts(goods.root).contains("网络连接失败，请稍后重试") }
    }
}
