/*
 * Checks the search-results screen against the stub server's data. It covers a keyword's goods in
 * sales order with a matching store in the header, and price taps that flip the order. It also
 * covers a store tab whose rows each nest that store's goods, and a filter panel whose picks apply
 * to whichever tab is active. The helpers read only the list's laid-out rows, and tab clicks let
 * the looper run 300 ms before the test waits.
 */
package com.melvorio

import android.view.View
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.shihang.pulltorefresh.PullRecyclerView
import com.vallalix.mall.MallTest
import com.vallalix.mall.R
import com.vallalix.mall.view.SearchFilterView
import org.junit.Assert.*
import org.junit.Test

/** The search results (goods by sales or price, the matching store, the store tab, the filter panel). */
class SearchResultTest : MallTest() {

    /**
     * Null extras are passed as they are; the brand goes in the TYPE extra.
     */
    private fun search(keyword: String?, brand: String? = null) =
        open(ZxhzSearchResultUI::class.java, "KEYWORD" to keyword, "TYPE" to brand)

    private fun ZxhzSearchResultUI.list() = findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView

    private fun ZxhzSearchResultUI.goods() = rows(list(), R.id.tvTitle)

    /** The store rows: name and number of goods shown. */
    private fun ZxhzSearchResultUI.stores() = (0 until list().childCount).map { list().getChildAt(it) }
        .mapNotNull { row -> row.findViewById<RecyclerView?>(R.id.shopCommodityRecycler)?.let {
            row.findViewById<TextView>(R.id.tvName).text.toString() to it.adapter!!.itemCount } }

    private fun ZxhzSearchResultUI.tab(id: Int) {
        findViewById<View>(id).performClick()
        settle(300)
    }

    @Test
    fun keywordShowsTheMatchingStoreAboveGoodsBySales() {
        val ui = search("灯")
        until { ui.goods().size == 3 }
        assertEquals(listOf("现代简约吸顶灯 批发", "北欧极简落地灯", "新中式客厅吊灯"), ui.goods())
        assertEquals(listOf("青禾灯饰馆", "519粉丝"), texts(ui.headerView))
        ui.headerView.tap("青禾灯饰馆")
        assertEquals("S002", nextStarted()!!.getStringExtra("ID"))
        // a new search from the search box
        ui.root.tap("灯")
        val box = open<ZxhzSearchMatchingUI>(nextStarted())
        box.findViewById<EditText>(R.id.etSearch).setText("沙发")
        box.root.tap("搜索")
        // The box's result comes back to this same screen as a new intent, which reloads its
        // goods.
        ui.newIntent(nextStarted()!!)
        until { ui.goods().size == 3 && ui.goods()[0] == "北欧抱枕沙发靠垫" }
        assertEquals(listOf("北欧抱枕沙发靠垫", "北欧布艺三人沙发", "现代简约皮艺沙发"), ui.goods())
        assertFalse(ui.headerView.findViewById<View>(R.id.storeInfoLayout).isShown)
    }

    @Test
    fun eachPriceTapFlipsTheOrderAndTheStoreTabListsStores() {
        val ui = search("灯")
        until { ui.goods().size == 3 }
        // The first tap gives one price order and the second tap its reverse, and that reverse
        // equals the sales order here.
        ui.tab(R.id.btnPrice_ll)
        until { ui.goods().firstOrNull() == "新中式客厅吊灯" }
        assertEquals(listOf("新中式客厅吊灯", "北欧极简落地灯", "现代简约吸顶灯 批发"), ui.goods())
        ui.tab(R.id.btnPrice_ll)
        until { ui.goods().firstOrNull() == "现代简约吸顶灯 批发" }
        assertEquals(listOf("现代简约吸顶灯 批发", "北欧极简落地灯", "新中式客厅吊灯"), ui.goods())
        ui.tab(R.id.btnStore_ll)
        until { ui.stores().isNotEmpty() }
        // One store row, whose nested list holds the 3 matching goods.
        assertEquals(listOf("青禾灯饰馆" to 3), ui.stores())
    }

    @Test
    fun filterPanelLoadsOnceAndFiltersTheActiveTab() {
        val ui = search("灯")
        until { ui.goods().size == 3 }
        val panel = ui.findViewById<SearchFilterView>(R.id.filterLayout)
        // The first open of the panel loads its options from the server, so the test waits for
        // them to appear.
        ui.tab(R.id.btnScreen_ll)
        until { panel.isShown && texts(panel).contains("现代简约") }
        panel.tap("现代简约")
        panel.tap("确定")
        // The pick 现代简约 leaves one of the three goods.
        until { ui.goods().size == 1 }
        assertEquals(listOf("现代简约吸顶灯 批发"), ui.goods())
        // the store tab searches with the same picks
        ui.tab(R.id.btnStore_ll)
        until { ui.stores().isNotEmpty() }
        assertEquals(listOf("青禾灯饰馆" to 1), ui.stores())
        // loaded once: shown at once; a change reloads the store tab
        ui.tab(R.id.btnScreen_ll)
        assertTrue(panel.isShown)
        panel.tap("现代简约")
        panel.tap("确定")
        until { ui.stores() == listOf("青禾灯饰馆" to 3) }
        assertEquals(emptyList<String>(), ui.goods())
    }

    @Test
    fun brandExtraNarrowsTheGoodsAndMorePagesLoadAtTheEnd() {
        // The TYPE extra b3 with no keyword lists 4 goods.
        val brand = search(null, "b3")
        until { brand.goods().size == 4 }
        assertEquals(listOf("北欧抱枕沙发靠垫", "棉麻遮光窗帘 定制", "纯棉四件套 床品", "新中式刺绣窗帘"), brand.goods())
        val all = search(null)
        until { all.goods().isNotEmpty() }
        // Scrolling to the end twice, with the looper run in between, loads further pages until a
        // later good appears.
        all.list().scrollBy(0, 100000)
        settle(300)
        all.list().scrollBy(0, 100000)
        until { all.goods().contains("现代简约皮艺沙发") }
    }
}
