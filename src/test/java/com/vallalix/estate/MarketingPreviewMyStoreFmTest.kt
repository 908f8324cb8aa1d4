/*
 * Attaches MarketingPreviewMyStoreFm to a BaseUI host, as a screen would, and checks what its
 * house list shows from the stub server's data. Each test builds a fresh fragment through attach
 * and gets back the RecyclerView inside its PullRecyclerView. It then waits for a row title that
 * marks the list as loaded before asserting. The last test fixes when onSelect starts a new load
 * and shows that refresh always loads.
 */
package com.vallalix.estate

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import com.base.library.ui.BaseUI
import com.shihang.pulltorefresh.PullRecyclerView
import com.vallalix.estate.fragment.MarketingPreviewMyStoreFm
import com.vallalix.estate.ui.HouseDetailsNewUI
import com.vallalix.estate.ui.HouseDetailsRentalUI
import com.vallalix.estate.ui.HouseDetailsSecondUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class MarketingPreviewMyStoreFmTest : EstateTest() {

    /** Attaches the fragment to a screen, as a caller would, and returns its house list. */
    private fun attach(fm: MarketingPreviewMyStoreFm): RecyclerView {
        val host = Robolectric.buildActivity(BaseUI::class.java).setup().get()
        // commitNow runs the transaction at once, so fm.view exists when the next line reads it; a
        // plain commit would leave it null there.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fm).commitNow()
        return fm.view.findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView
    }

    @Test
    fun theStoreListsTheAgentsHousesInTwoColumnsAndATapOpensTheirDetails() {
        val list = attach(MarketingPreviewMyStoreFm().setType(null).setId("A001"))
        // The rental title is waited for because that house is the third row, after the new and
        // the second-hand house.
        waitFor(16) { texts(list).contains("人民南路 整租一室一厅") }
        assertEquals(2, (list.layoutManager as StaggeredGridLayoutManager).spanCount)
        assertTrue(texts(list).containsAll(listOf("锦江云庭", "26000元/m²", "建面 89-143m²", "玉林小区 南北通透三房",
                "武侯区 玉林", "198万元", "3室2厅 98m²", "2200元/月")))
        val opened = listOf(HouseDetailsNewUI::class.java to "H001", HouseDetailsSecondUI::class.java to "SH01",
                HouseDetailsRentalUI::class.java to "RH01")
        // Positions 0, 1 and 2 must hold the new, second-hand and rental house in that order. Each
        // click must start that house's detail screen with its id under "ID", and the screen is
        // then built with that intent.
        opened.forEachIndexed { position, (cls, id) ->
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            val intent = nextStarted()!!
            assertEquals(cls.name, intent.component!!.className)
            assertEquals(id, intent.getStringExtra("ID"))
            Robolectric.buildActivity(cls, intent).setup()
        }
    }

    @Test
    fun aNewHouseWithoutItsAreasStillShows() {
        // Removes minArea and maxArea from new house H001 in the served data, so its row must
        // still render without an area text.
        serveEdited { db -> db.house("newHouses", "H001").run { remove("minArea"); remove("maxArea") } }
        val list = attach(MarketingPreviewMyStoreFm().setId("A001"))
        waitFor(16) { texts(list).contains("人民南路 整租一室一厅") }
        assertTrue(texts(list).contains("锦江云庭"))
    }

    @Test
    fun onSelectLoadsAgainOnlyWhenNothingIsLoadingAndNoLoadSucceeded() {
        val fm = MarketingPreviewMyStoreFm().setId("A999")
        val list = attach(fm)
        // The first load for A999 is still pending here, and the single toast asserted below shows
        // that this call started no second load.
        fm.onSelect(0, null) // the first load is still on its way
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        settle(300)
        assertEquals("经纪人不存在: A999", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())

        // After a failed load, onSelect loads again, this time for A001.
        fm.setId("A001").onSelect(0, null) // after a failure
        waitFor(16) { texts(list).contains("玉林小区 南北通透三房") }
        assertTrue(texts(list).contains("玉林小区 南北通透三房"))
        // After a successful load, onSelect does not reload, so A001's houses stay shown. Only
        // refresh then loads A004's list, which holds 天府望府.
        fm.setId("A004").onSelect(0, null) // after a success
        settle(300)
        assertTrue(texts(list).contains("玉林小区 南北通透三房"))
        fm.refresh()
        waitFor(16) { texts(list).contains("天府望府") }
        assertTrue(texts(list).contains("天府望府"))
    }
}
