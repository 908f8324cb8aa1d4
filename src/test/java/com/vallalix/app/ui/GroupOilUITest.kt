/*
 * Checks the group-oil station list at a fixed location: the notice and guide price switches, the
 * default 5 km radius listing 92# stations nearest first, and how each of the four filters narrows
 * or reorders the list. The filters stack, so each expected list follows from all the picks made
 * before it. A second test shows that tapping a station before login only starts login, and that
 * after login it opens the details with the station's id, oil and group.
 */
package com.vallalix.app.ui

import android.view.View
import android.widget.TextView
import com.baidu.mapapi.model.LatLng
import com.fensator.app.VallaLixApplication
import com.shihang.pulltorefresh.PullRecyclerView
import com.vallalix.app.AppUITest
import com.vallalix.app.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test

class GroupOilUITest : AppUITest() {

    @Before
    fun located() {
        // Set before every test because the stations are listed by distance from this point.
        VallaLixApplication.latLng = LatLng(30.5728, 104.0668)
    }

    private fun GroupOilUI.stations() = findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView

    private fun GroupOilUI.names() = rows(stations(), R.id.tvTitle)

    /** Picks [option] in the filter under [button]; the filter's title then shows it. */
    private fun GroupOilUI.filter(button: Int, title: Int, option: String) {
        findViewById<View>(button).click()
        root.tap(option)
        // Checking the title confirms the pick took effect before the caller waits for the
        // reloaded list.
        assertEquals(option, findViewById<TextView>(title).text.toString())
    }

    @Test
    fun stationsShowTheParametersAndEachFilterNarrowsThem() {
        val ui = open(GroupOilUI::class.java)
        // the first notice and guide price (before the switches turn, every 2 s)
        until { texts(ui.findViewById(R.id.groupOilViewSwitch)).contains("团油加油每升立减，下单后到站扫码支付") }
        assertTrue(texts(ui.findViewById(R.id.groupOilViewSwitch1)).containsAll(listOf("今日指导价  92#", "¥7.52")))
        assertEquals("5公里", ui.findViewById<TextView>(R.id.tvFiltrate1).text.toString())
        // 92# within the default 5 km, nearest first
        until { ui.names() == listOf("东方石化人民南路站", "海星能源春熙路站", "华北石油一环路站", "东方石化磨子桥站", "华北石油建设路站") }
        // 12 stations within 50 km, over two pages
        ui.filter(R.id.btnFiltrate1, R.id.tvFiltrate1, "50公里")
        // Twelve rows means the second page was loaded as well.
        until { ui.names().size == 12 }
        ui.filter(R.id.btnFiltrate2, R.id.tvFiltrate2, "0#")
        // With 50 km still set, 0# leaves five stations, nearest first.
        until { ui.names() == listOf("东方石化人民南路站", "东方石化磨子桥站", "东方石化三环路站", "海星能源双流机场站", "华北石油龙泉站") }
        ui.filter(R.id.btnFiltrate3, R.id.tvFiltrate3, "价格优先")
        // Price first reorders the same five stations.
        until { ui.names() == listOf("东方石化三环路站", "华北石油龙泉站", "东方石化磨子桥站", "东方石化人民南路站", "海星能源双流机场站") }
        ui.filter(R.id.btnFiltrate4, R.id.tvFiltrate4, "东方石化")
        // The brand filter keeps three of the five, still in price order.
        until { ui.names() == listOf("东方石化三环路站", "东方石化磨子桥站", "东方石化人民南路站") }
    }

    @Test
    fun aStationOpensItsDetailsOnlyWhenLoggedIn() {
        val ui = open(GroupOilUI::class.java)
        until { ui.names().size == 5 }
        ui.filter(R.id.btnFiltrate2, R.id.tvFiltrate2, "0#")
        until { ui.names() == listOf("东方石化人民南路站", "东方石化磨子桥站") }
        // Before login the tap only starts the login screen.
        ui.stations().getChildAt(1).click()
        started(LoginUINew::class)
        login()
        ui.stations().getChildAt(1).click()
        val details = started(GroupOilDetailsUI::class)
        // The station at row 1 passes GS04 as ID and the picked oil and its group as KEYWORD and
        // TITLE.
        assertEquals(listOf("GS04", "0#", "柴油"), listOf("ID", "KEYWORD", "TITLE").map { details.getStringExtra(it) })
    }
}
