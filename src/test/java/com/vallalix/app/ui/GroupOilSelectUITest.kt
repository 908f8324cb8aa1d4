/*
 * Follows the place picker from the group-oil station list. With a fixed location and city, it
 * waits for five stations and opens the picker by clicking the search field. It then checks that
 * nearby places load page after page without duplicates. An empty search only toasts the field's
 * hint and leaves the rows unchanged. Typed text lists matching places, a tap selects one row at a
 * time, and confirming finishes the picker and reloads the stations around the chosen place.
 */
package com.vallalix.app.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.baidu.mapapi.model.LatLng
import com.fensator.app.VallaLixApplication
import com.fensator.app.bean.CityBean
import com.shihang.pulltorefresh.PullRecyclerView
import com.vallalix.app.AppUITest
import com.vallalix.app.R
import org.junit.Assert.*
import org.junit.Test

class GroupOilSelectUITest : AppUITest() {

    @Test
    fun aPickedPlaceGoesBackAndTheStationsReloadAroundIt() {
        VallaLixApplication.latLng = LatLng(30.5728, 104.0668)
        VallaLixApplication.city = CityBean.City().apply { areaId = "510100"; areaName = "成都市" }
        val oil = open(GroupOilUI::class.java)
        val stations = oil.findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView
        // Five stations must have loaded before the picker opens, so the final station list can
        // only come from a reload.
        until { rows(stations, R.id.tvTitle).size == 5 }
        oil.findViewById<View>(R.id.etSearch).click()
        // The picker is built from the intent the station screen started.
        val ui = open<GroupOilSelectUI>(started(GroupOilSelectUI::class))
        val places = ui.findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView
        fun names() = rows(places, R.id.tvTitle)
        fun picked() = names().filterIndexed { i, _ -> places.getChildAt(i).isSelected }
        // at start: companies nearby, nearest first, page after page
        until { names().size > 10 }
        assertEquals("成都天府软件园科技有限公司", names()[0])
        // Equality with distinct() shows the pages added no repeated names.
        assertEquals(names(), names().distinct())
        // searching with an empty field only shows the hint (as when the keyboard is open)
        val field = ui.findViewById<EditText>(R.id.etSearch)
        // The hint is set here so the toast can be compared with a known text.
        field.hint = "搜索地点"
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("搜索地点", toast())
        val before = names()
        // Settling after the action shows that no delayed reload changes the rows either.
        settle()
        assertEquals(before, names())
        // typing searches the city, from its first page
        field.setText("加油站")
        until { names() == listOf("加油站(人民南路站)", "加油站(二环路东站)", "加油站(天府大道站)") }
        places.getChildAt(2).click()
        // Clicking row 2 and then row 0 leaves only row 0 selected, so the picker keeps a single
        // choice.
        places.getChildAt(0).click()
        assertEquals(listOf("加油站(人民南路站)"), picked())
        ui.root.tap("确定")
        assertTrue(ui.isFinishing)
        until { rows(stations, R.id.tvTitle) == listOf("华北石油建设路站", "海星能源春熙路站") }
    }
}
