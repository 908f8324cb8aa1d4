/*
 * Drives the home screen with fine location granted and checks each list and the menu pager
 * against the served data. It then taps through to a store, the help entry and the group-oil
 * screen. A second test replaces the menu adapter's data and expects the pager to show only the
 * new item.
 */
package com.vallalix.app.ui

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.fensator.app.bean.AppBanner
import com.google.gson.Gson
import com.vallalix.app.AppUITest
import com.vallalix.app.adapter.AppHomeMenuPageAdapter
import com.vallalix.app.R
import com.vallalix.mall.ui.MallWebUI
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AppHomeUITest : AppUITest() {

    @Test
    fun homeShowsItsPartsAndOpensWhatIsTapped() {
        // The nearby-store list is checked right after opening, so the location permission has to
        // be granted before the screen opens.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val ui = open(AppHomeUI::class.java)
        fun list(id: Int) = ui.findViewById<RecyclerView>(id)
        // nearby stores around the location fix, nearest first, with their labels
        expectRows(list(R.id.rvNearbyStore), R.id.tvName, listOf("锦江云庭售楼处", "栖木家居体验馆", "匠心装饰设计中心", "天府望府营销中心"))
        assertTrue(texts(list(R.id.rvNearbyStore)).containsAll(listOf("800m", "在售", "近地铁", "精装")))
        // the module menu: 12 entries make two pages; at most four child modules
        assertEquals(2, ui.findViewById<ViewPager>(R.id.vpMenu).adapter!!.count)
        assertTrue(texts(ui.findViewById(R.id.vpMenu)).containsAll(listOf("新房", "团油", "资讯")))
        expectRows(list(R.id.rvChildModule), R.id.tvChildName, listOf("帮我找房", "全屋定制", "免费设计", "帮助中心"))
        // recommended houses (new, sale, rent), goods and cases
        expectRows(list(R.id.rvHouse), R.id.tvTitle, listOf("锦江云庭", "天府望府", "玉林小区 南北通透三房",
            "锦江金色海岸 精装两房", "人民南路 整租一室一厅", "金融城 合租主卧"))
        expectRows(list(R.id.rvGoods), R.id.tvTitle, listOf("北欧抱枕沙发靠垫", "现代简约吸顶灯 批发", "棉麻遮光窗帘 定制", "北欧实木餐椅 两把装"))
        expectRows(list(R.id.rvCase), R.id.tvName, listOf("120m² 北欧原木三居", "89m² 新中式两居", "160m² 现代简约大平层"))

        list(R.id.rvNearbyStore).getChildAt(0).click()
        // The first nearby row carries the store id N001 in the ID extra of the details screen.
        assertEquals("N001", started(StoreDetailsUI::class).getStringExtra("ID"))
        ui.root.tap("帮助中心")
        // The help child module opens the web screen and puts its address in the URL extra.
        assertEquals("https://help.example/center", started(MallWebUI::class).getStringExtra("URL"))
        ui.root.tap("团油")
        started(GroupOilUI::class)
    }

    @Test
    fun theMenuShowsTheItemsOfItsLatestData() {
        val menu = open(AppHomeUI::class.java).findViewById<ViewPager>(R.id.vpMenu)
        // The served menu is awaited first, so the final assertion shows setData replacing loaded
        // items rather than the load arriving after it.
        until { texts(menu).contains("新房") }
        (menu.adapter as AppHomeMenuPageAdapter).setData(listOf(Gson().fromJson("""{"name":"商城"}""", AppBanner::class.java)))
        settle(100)
        assertEquals(listOf("商城"), texts(menu))
    }
}
