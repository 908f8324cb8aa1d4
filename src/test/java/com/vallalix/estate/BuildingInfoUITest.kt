/*
 * Tests the house building-info screens. BuildingInfoUI with Type New lays out house H001 in a
 * recycler with five section tabs, and a tab tap brings its section to the top. Another type shows
 * commercial details without tabs, and an unknown id shows the server's error toast and an empty
 * list. NewHouseBuildingInfoUI shows the same tabs over a scroll view, where a tap scrolls to the
 * section and scrolling selects the tab. It drops the fifth tab when the surroundings text is
 * empty.
 */
package com.vallalix.estate

import android.app.Activity
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.vallalix.estate.enum_.HouseType
import com.vallalix.estate.ui.BuildingInfoUI
import com.vallalix.estate.ui.NewHouseBuildingInfoUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** BuildingInfoUI (by "Type") and NewHouseBuildingInfoUI: the details in sections with tabs. */
class BuildingInfoUITest : EstateTest() {

    /**
     * All texts in the recycler's laid-out rows, flattened into one list.
     */
    private fun rows(ui: Activity) = texts(ui.findViewById(R.id.recyclerView))

    /**
     * Texts of the first visible row only, read through the linear layout manager, so a tab tap is
     * judged by what sits at the top.
     */
    private fun firstRow(ui: Activity): List<String> {
        val manager = ui.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
        return texts(manager.findViewByPosition(manager.findFirstVisibleItemPosition())!!)
    }

    @Test
    fun newHouseInfoShowsInSectionsAndATabScrollsToItsSection() {
        // Thirty lines of surroundings make the last section long enough for its tab to bring its
        // heading to the top.
        serveEdited { db -> db.house("newHouses", "H001").addProperty("arroundInfo", "学校：东城根小学\n".repeat(30)) }
        val ui = launch(BuildingInfoUI::class.java, "ID" to "H001", "Type" to HouseType.New).get()
        waitFor(16) { rows(ui).contains("锦江云庭") }
        assertTrue(rows(ui).containsAll(listOf("锦江云庭", "近地铁", "销售状态：", "在售", "楼盘地址：", "成都市锦江区东御街98号")))
        assertEquals(listOf("基本信息", "销售信息", "建筑规划", "物业信息", "周边信息"), tabs(ui))
        for (tab in listOf("建筑规划", "销售信息")) {
            tapTab(ui, tab)
            settle(100)
            // For these tabs the top row is just the section heading, equal to the tab's name.
            assertEquals(listOf(tab), firstRow(ui))
        }
        tapTab(ui, "基本信息")
        settle(100)
        assertEquals("锦江云庭", firstRow(ui)[0])
        tapTab(ui, "周边信息")
        settle(100)
        // The surroundings heading differs from its tab's name.
        assertEquals("周边设施", firstRow(ui)[0])
        assertFalse((ui.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).stackFromEnd)
    }

    @Test
    fun anotherTypeShowsTheCommercialDetailsWithoutTabsAndAnUnknownIdItsError() {
        val ui = launch(BuildingInfoUI::class.java, "ID" to "C001", "Type" to HouseType.Second).get()
        waitFor(16) { rows(ui).contains("云栖商务中心") }
        assertTrue(rows(ui).containsAll(listOf("云栖商务中心", "甲级写字楼", "房屋用途：", "商办", "开间面积：", "45-120m²")))
        assertFalse(ui.findViewById<View>(R.id.tabLayout).isShown)
        // Scrolling to the last item brings the rental section into view, which the first screen
        // does not show.
        ui.findViewById<RecyclerView>(R.id.recyclerView).run { scrollToPosition(adapter!!.itemCount - 1) }
        settle(100)
        assertTrue(rows(ui).containsAll(listOf("出租信息", "待租套数：", "36套")))

        val unknown = launch(BuildingInfoUI::class.java, "ID" to "C999", "Type" to HouseType.Second).get()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("楼盘不存在: C999", ShadowToast.getTextOfLatestToast())
        // An unknown id leaves the adapter with no rows.
        assertEquals(0, unknown.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    private fun newHouseInfo(id: String): NewHouseBuildingInfoUI {
        val ui = launch(NewHouseBuildingInfoUI::class.java, "ID" to id).get()
        // Waits for the tabs, then settles 300 ms so the sections are laid out before tests read
        // their tops.
        waitFor(16) { tabs(ui).isNotEmpty() }
        settle(300)
        return ui
    }

    @Test
    fun newHouseBuildingInfoTabsScrollToTheirSectionsAndFollowTheScroll() {
        val ui = newHouseInfo("H001")
        assertEquals(listOf("基本信息", "销售信息", "建筑规划", "物业信息", "周边信息"), tabs(ui))
        assertTrue(texts(ui.window.decorView).containsAll(listOf("锦江云庭", "产权年限：", "70年", "车位比：　", "1:1.2")))
        val scroll = ui.findViewById<NestedScrollView>(R.id.scrollView)
        // The furthest the scroll view can go; a section too near the end can be scrolled only
        // this far.
        val maxY = scroll.getChildAt(0).height - scroll.height
        tapTab(ui, "建筑规划")
        settle(100)
        // The expected scroll is the section's top capped at maxY.
        assertEquals(minOf(ui.findViewById<View>(R.id.layout3).top, maxY), scroll.scrollY)
        assertEquals("建筑规划", selectedTab(ui))
        scroll.scrollTo(0, ui.findViewById<View>(R.id.layout2).top)
        settle(100)
        // Scrolling to layout2 selects the sales tab, so the tab follows the scroll.
        assertEquals("销售信息", selectedTab(ui))
    }

    @Test
    fun withoutSurroundingsTheNewHouseBuildingInfoHasNoFifthTab() {
        serveEdited { db -> db.house("newHouses", "H001").addProperty("arroundInfo", "") }
        val ui = newHouseInfo("H001")
        assertEquals(listOf("基本信息", "销售信息", "建筑规划", "物业信息"), tabs(ui))
        assertFalse(ui.findViewById<View>(R.id.arroundInfoLayout).isShown)
    }
}
